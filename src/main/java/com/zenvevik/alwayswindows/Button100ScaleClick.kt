package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.hourWidth
import com.zenvevik.alwayswindows.alwayswindows.settings.setClockStyle

object Button100ScaleClick : View.OnClickListener {
    override fun onClick(view: View) {
        // Sets scale to 100 unconditionally, so setClockStyle runs even if it already was 100.
        settings.volumeState.setScale(100)
        setClockStyle(hourWidth + 1)
    }
}

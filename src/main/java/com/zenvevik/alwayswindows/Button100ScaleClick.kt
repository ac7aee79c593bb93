package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings

object Button100ScaleClick : View.OnClickListener {
    override fun onClick(view: View) {
        // Sets scale to 100 unconditionally, so scaleChanges is bumped even if it already was 100.
        settings.volumeState.setScale(100)
        settings.scaleChanges = settings.scaleChanges + 1
    }
}

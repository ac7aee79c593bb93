package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.secondWidth
import com.zenvevik.alwayswindows.alwayswindows.settings.setLevel

object ButtonIntensityClick100 : View.OnClickListener {
    override fun onClick(view: View) {
        // Writes 100 even if intensity is already 100, and setLevel follows on every click.
        settings.volumeState.setIntensity(100)
        setLevel(secondWidth + 1)
    }
}

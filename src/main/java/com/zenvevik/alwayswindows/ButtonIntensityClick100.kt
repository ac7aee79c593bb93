package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings

object ButtonIntensityClick100 : View.OnClickListener {
    override fun onClick(view: View) {
        // Writes 100 even if intensity is already 100, and intensityChanges is bumped on every click.
        settings.volumeState.setIntensity(100)
        settings.intensityChanges = settings.intensityChanges + 1
    }
}

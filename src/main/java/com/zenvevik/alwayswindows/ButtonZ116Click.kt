package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.cornerRow
import com.zenvevik.alwayswindows.alwayswindows.settings.setSelectedMode

object ButtonZ116Click : View.OnClickListener {
    override fun onClick(view: View) {
        // No equality check, so setSelectedMode runs even if z is already 116.
        settings.volumeState.setZ(116)
        setSelectedMode(cornerRow + 1)
    }
}

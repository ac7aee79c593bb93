package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.iconRowA
import com.zenvevik.alwayswindows.alwayswindows.settings.setDialAlpha

object ButtonY136Click : View.OnClickListener {
    override fun onClick(view: View) {
        // No equality check, so setDialAlpha runs even when y is already 136.
        settings.volumeState.setY(136)
        setDialAlpha(iconRowA + 1)
    }
}

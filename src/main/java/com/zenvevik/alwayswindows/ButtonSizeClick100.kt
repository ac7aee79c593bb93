package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings

object ButtonSizeClick100 : View.OnClickListener {
    override fun onClick(view: View) {
        // Always writes 100 with no equality check, so sizeChanges is bumped on every click.
        settings.volumeState.setSize(100)
        settings.sizeChanges = settings.sizeChanges + 1
    }
}

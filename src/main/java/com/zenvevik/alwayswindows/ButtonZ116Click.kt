package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings

object ButtonZ116Click : View.OnClickListener {
    override fun onClick(view: View) {
        // No equality check, so zChanges is bumped even if z is already 116.
        settings.volumeState.setZ(116)
        settings.zChanges = settings.zChanges + 1
    }
}

package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings

object ButtonY136Click : View.OnClickListener {
    override fun onClick(view: View) {
        // No equality check, so yChanges is bumped even when y is already 136.
        settings.volumeState.setY(136)
        settings.yChanges = settings.yChanges + 1
    }
}

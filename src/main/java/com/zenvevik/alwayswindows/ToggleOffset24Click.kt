/*
 * Flips x in settings.volumeState, so a positive x becomes 0 and anything else becomes 24; every
 * click also bumps xChanges.
 */
package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.xChanges

object ToggleOffset24Click : View.OnClickListener {
    override fun onClick(view: View) {
        settings.volumeState.setX(if (settings.volumeState.x > 0) 0 else 24)
        settings.xChanges = xChanges + 1
    }
}

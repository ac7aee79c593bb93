/*
 * Flips inset, so 30 becomes 0 while 0 or a negative value becomes 76, then sets leftIndex to
 * totalValue + 1.
 */
package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings

object ToggleInsetClick : View.OnClickListener {
    override fun onClick(view: View) {
        settings.volumeState.setInset(if (settings.volumeState.inset > 0) 0 else 76)
        settings.leftIndex = settings.totalValue + 1
    }
}

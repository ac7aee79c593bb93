/*
 * Flips margin: a positive margin becomes 0, while 0 or a negative margin becomes 40.
 */
package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings

object ToggleMarginClick : View.OnClickListener {
    override fun onClick(view: View) {
        settings.volumeState.setMargin(if (settings.volumeState.margin > 0) 0 else 40)
    }
}

/*
 * Sets volumeState.multiplier to 116 on click and bumps alphaIndex, even when it was already 116.
 */
package com.zenvevik.alwayswindows

import android.view.View

/** multiplier preset — 116. */
internal object Preset116ClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        alwayswindows.volumeState.multiplier = 116
        alwayswindows.alphaIndex = alwayswindows.alphaIndex + 1
    }
}

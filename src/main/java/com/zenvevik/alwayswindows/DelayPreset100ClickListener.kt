/*
 * Sets volumeState.delay to 100 on click and bumps selectedSecond, even when delay was already
 * 100.
 */
package com.zenvevik.alwayswindows

import android.view.View

internal object DelayPreset100ClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        alwayswindows.volumeState.delay = 100
        alwayswindows.selectedSecond = alwayswindows.selectedSecond + 1
    }
}

/*
 * Sets volumeState.percent to 100 on click and bumps percentChanges, even when percent was already
 * 100.
 */
package com.zenvevik.alwayswindows

import android.view.View

/** Percent preset — 100. */
internal object Preset100ClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        alwayswindows.volumeState.percent = 100
        alwayswindows.percentChanges = alwayswindows.percentChanges + 1
    }
}

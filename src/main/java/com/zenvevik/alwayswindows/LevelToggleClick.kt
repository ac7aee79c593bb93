/*
 * Click listener that flips mStateStore.primaryLevel between 0 and 3 and bumps widthPx.
 */
package com.zenvevik.alwayswindows

import android.view.View

object LevelToggleClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value above 0 becomes 0; 0 or a negative value becomes 3.
        if (alwayswindows.mStateStore.primaryLevel > 0) {
            alwayswindows.mStateStore.primaryLevel = 0
        } else {
            alwayswindows.mStateStore.primaryLevel = 3
        }
        alwayswindows.widthPx = alwayswindows.widthPx + 1
    }
}

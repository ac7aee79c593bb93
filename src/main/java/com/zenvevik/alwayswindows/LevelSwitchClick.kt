/*
 * Click listener that flips mStateStore.levelToggle between 0 and 1 and bumps listPosition.
 */
package com.zenvevik.alwayswindows

import android.view.View

object LevelSwitchClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value above 0 becomes 0; 0 or a negative value becomes 1.
        if (alwayswindows.mStateStore.levelToggle > 0) {
            alwayswindows.mStateStore.levelToggle = 0
        } else {
            alwayswindows.mStateStore.levelToggle = 1
        }
        alwayswindows.listPosition = alwayswindows.listPosition + 1
    }
}

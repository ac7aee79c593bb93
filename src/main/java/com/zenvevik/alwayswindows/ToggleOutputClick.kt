/*
 * Click listener that flips mStateStore.outputValue between 0 and 95 and bumps outputStep.
 */
package com.zenvevik.alwayswindows

import android.view.View

object ToggleOutputClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value above 0 becomes 0; 0 or a negative value becomes 95.
        if (alwayswindows.mStateStore.outputValue > 0) {
            alwayswindows.mStateStore.outputValue = 0
        } else {
            alwayswindows.mStateStore.outputValue = 95
        }
        alwayswindows.outputStep = alwayswindows.outputStep + 1
    }
}

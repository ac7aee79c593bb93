/*
 * Click listener that flips mStateStore.tertiaryValue between 0 and 4 and bumps tertiaryStep.
 */
package com.zenvevik.alwayswindows

import android.view.View

object TertiaryToggleClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value above 0 becomes 0; 0 or a negative value becomes 4.
        if (alwayswindows.mStateStore.tertiaryValue > 0) {
            alwayswindows.mStateStore.tertiaryValue = 0
        } else {
            alwayswindows.mStateStore.tertiaryValue = 4
        }
        alwayswindows.tertiaryStep = alwayswindows.tertiaryStep + 1
    }
}

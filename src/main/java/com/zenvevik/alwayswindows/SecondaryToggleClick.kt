/*
 * Click listener that sets mStateStore.secondaryToggle to 0 when it is above 0, and otherwise to
 * 1; it bumps no counter.
 */
package com.zenvevik.alwayswindows

import android.view.View

object SecondaryToggleClick : View.OnClickListener {
    override fun onClick(v: View?) {
        if (alwayswindows.mStateStore.secondaryToggle > 0) {
            alwayswindows.mStateStore.secondaryToggle = 0
        } else {
            alwayswindows.mStateStore.secondaryToggle = 1
        }
    }
}

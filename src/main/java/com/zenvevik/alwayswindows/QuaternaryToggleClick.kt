/*
 * Click listener that flips mStateStore.quaternaryValue between 0 and 10 and bumps savedIndex.
 */
package com.zenvevik.alwayswindows

import android.view.View

object QuaternaryToggleClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value above 0 becomes 0; 0 or a negative value becomes 10.
        if (alwayswindows.mStateStore.quaternaryValue > 0) {
            alwayswindows.mStateStore.quaternaryValue = 0
        } else {
            alwayswindows.mStateStore.quaternaryValue = 10
        }
        alwayswindows.savedIndex = alwayswindows.savedIndex + 1
    }
}

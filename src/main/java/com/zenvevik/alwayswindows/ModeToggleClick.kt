/*
 * Click listener that flips mStateStore.fastMode between 0 and 15, applies the zero-crossing
 * refresh used by ModeFastPicker, and bumps listStep.
 */
package com.zenvevik.alwayswindows

import android.view.View

object ModeToggleClick : View.OnClickListener {
    override fun onClick(v: View?) {
        val oldValue = alwayswindows.mStateStore.fastMode
        if (alwayswindows.mStateStore.fastMode > 0) {
            alwayswindows.mStateStore.fastMode = 0
        } else {
            alwayswindows.mStateStore.fastMode = 15
        }
        val newValue = alwayswindows.mStateStore.fastMode
        // A zero or positive old value always crosses here. Only a negative old value, which
        // becomes 15 without crossing, skips the refresh.
        if (oldValue == 0 && newValue > 0 || oldValue > 0 && newValue == 0) {
            ClockWidgetProvider.updater.refreshNeeded = true
            if (OnLock_Service.controller.context != null) {
                OnLock_Service.controller.applyFrame(OnLock_Service.controller.context!!, -2)
            }
        }
        alwayswindows.listStep = alwayswindows.listStep + 1
    }
}

/*
 * Click listener that sets mStateStore.modeValue to 15, applies the same zero-crossing refresh as
 * ModePicker, and bumps modeStep.
 */
package com.zenvevik.alwayswindows

import android.view.View

object ModeResetClick : View.OnClickListener {
    override fun onClick(v: View?) {
        val oldValue = alwayswindows.mStateStore.modeValue
        alwayswindows.mStateStore.modeValue = 15
        val newValue = alwayswindows.mStateStore.modeValue
        // Because the new value is always 15, the refresh fires only when the old value was 0; a
        // negative old value matches neither side.
        if (oldValue == 0 && newValue > 0 || oldValue > 0 && newValue == 0) {
            ClockWidgetProvider.updater.refreshNeeded = true
            if (OnLock_Service.controller.context != null) {
                OnLock_Service.controller.applyFrame(OnLock_Service.controller.context!!, -2)
            }
        }
        alwayswindows.modeStep = alwayswindows.modeStep + 1
    }
}

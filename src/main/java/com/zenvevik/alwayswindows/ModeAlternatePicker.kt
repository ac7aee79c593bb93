/*
 * Number-picker listener for mStateStore.alternateMode. When the value moves between zero and
 * non-zero, it flags the clock widget updater for refresh and re-applies the lock-service frame.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object ModeAlternatePicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if (alwayswindows.mStateStore.alternateMode == newVal)
            return
        val oldValue = alwayswindows.mStateStore.alternateMode
        alwayswindows.mStateStore.alternateMode = newVal
        // Only a zero/non-zero crossing triggers the refresh: a change from 0 to 5 does, and a
        // change from 3 to 7 does not.
        if (oldValue == 0 && newVal > 0 || oldValue > 0 && newVal == 0) {
            ClockWidgetProvider.updater.refreshNeeded = true
            // applyFrame runs only when the controller has a context; otherwise only the refresh
            // flag is set.
            if (OnLock_Service.controller.context != null) {
                OnLock_Service.controller.applyFrame(OnLock_Service.controller.context!!, -2)
            }
        }
        alwayswindows.animStep = alwayswindows.animStep + 1
    }
}

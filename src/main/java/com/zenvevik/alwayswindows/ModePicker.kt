/*
 * Number-picker listener for mStateStore.modeValue. It bumps modeStep, and when the value moves
 * between zero and non-zero it flags a widget refresh and re-applies the lock-service frame.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object ModePicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if (alwayswindows.mStateStore.modeValue == newVal)
            return
        val oldValue = alwayswindows.mStateStore.modeValue
        alwayswindows.mStateStore.modeValue = newVal
        // For example, 0 to 4 and 4 to 0 both refresh; 4 to 8 does not.
        if (oldValue == 0 && newVal > 0 || oldValue > 0 && newVal == 0) {
            ClockWidgetProvider.updater.refreshNeeded = true
            if (OnLock_Service.controller.context != null) {
                OnLock_Service.controller.applyFrame(OnLock_Service.controller.context!!, -2)
            }
        }
        alwayswindows.modeStep = alwayswindows.modeStep + 1
    }
}

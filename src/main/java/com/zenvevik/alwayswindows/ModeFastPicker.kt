/*
 * Number-picker listener for mStateStore.fastMode. It bumps listStep, and when the value moves
 * between zero and non-zero it flags a widget refresh and re-applies the lock-service frame.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object ModeFastPicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if (alwayswindows.mStateStore.fastMode == newVal)
            return
        val oldValue = alwayswindows.mStateStore.fastMode
        alwayswindows.mStateStore.fastMode = newVal
        // Only a crossing triggers the refresh, for example 0 to 2 or 6 to 0; a change from 2 to 6
        // only bumps listStep.
        if (oldValue == 0 && newVal > 0 || oldValue > 0 && newVal == 0) {
            ClockWidgetProvider.updater.refreshNeeded = true
            if (OnLock_Service.controller.context != null) {
                OnLock_Service.controller.applyFrame(OnLock_Service.controller.context!!, -2)
            }
        }
        alwayswindows.listStep = alwayswindows.listStep + 1
    }
}

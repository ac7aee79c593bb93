/*
 * Writes a number picker's new value into mStateStore.secondaryToggle and returns early when the
 * value already matches; no counter is bumped.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object SecondaryTogglePicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if (alwayswindows.mStateStore.secondaryToggle == newVal)
            return
        alwayswindows.mStateStore.secondaryToggle = newVal
    }
}

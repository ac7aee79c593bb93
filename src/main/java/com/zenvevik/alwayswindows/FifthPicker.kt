/*
 * Listener that copies a number picker's new value into mStateStore.fifthValue and bumps the
 * selectedSecond counter.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object FifthPicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // If the value is unchanged, return before the counter bump.
        if (alwayswindows.mStateStore.fifthValue == newVal)
            return
        alwayswindows.mStateStore.fifthValue = newVal
        alwayswindows.selectedSecond = alwayswindows.selectedSecond + 1
    }
}

/*
 * Stores a picker's new delay in volumeState and bumps selectedSecond, but only when the value
 * actually differs.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

/** Picker for the delay; unchanged values are ignored. */
internal object DelayPickerListener : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Returning early on equal values keeps selectedSecond from counting callbacks that change
        // nothing.
        if (alwayswindows.volumeState.delay == newVal) return
        alwayswindows.volumeState.delay = newVal
        alwayswindows.selectedSecond = alwayswindows.selectedSecond + 1
    }
}

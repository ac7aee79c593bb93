package com.zenvevik.alwayswindows

import android.widget.NumberPicker

/** Second picker for the delay; unchanged values are ignored. */
internal object DelayValuePickerListener : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Shares delay with DelayPickerListener; equal values return early, so selectedSecond
        // counts only real changes.
        if (alwayswindows.volumeState.delay == newVal) return
        alwayswindows.volumeState.delay = newVal
        alwayswindows.selectedSecond = alwayswindows.selectedSecond + 1
    }
}

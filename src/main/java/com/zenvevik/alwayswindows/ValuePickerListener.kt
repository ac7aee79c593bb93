/*
 * Stores a picker's new multiplier in volumeState and bumps alphaIndex, but only when the value
 * actually differs.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

/** Picker for the `multiplier`; unchanged values are ignored. */
internal object ValuePickerListener : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Equal values return early, so alphaIndex counts only real multiplier changes.
        if (alwayswindows.volumeState.multiplier == newVal) return
        alwayswindows.volumeState.multiplier = newVal
        alwayswindows.alphaIndex = alwayswindows.alphaIndex + 1
    }
}

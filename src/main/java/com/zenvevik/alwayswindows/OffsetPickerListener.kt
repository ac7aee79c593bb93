/*
 * Stores a picker's new offset in volumeState and bumps backgroundIndex, but only when the value
 * actually differs.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

/** Picker for the offset; unchanged values are ignored. */
internal object OffsetPickerListener : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Equal values return early, so backgroundIndex counts only real offset changes.
        if (alwayswindows.volumeState.offset == newVal) return
        alwayswindows.volumeState.offset = newVal
        alwayswindows.backgroundIndex = alwayswindows.backgroundIndex + 1
    }
}

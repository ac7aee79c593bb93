package com.zenvevik.alwayswindows

import android.widget.NumberPicker

/** Picker for the scale; unchanged values are ignored. */
internal object ScalePickerListener : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Equal values return early, so scaleChanges only counts real changes.
        if (alwayswindows.volumeState.scale == newVal) return
        alwayswindows.volumeState.scale = newVal
        alwayswindows.scaleChanges = alwayswindows.scaleChanges + 1
    }
}

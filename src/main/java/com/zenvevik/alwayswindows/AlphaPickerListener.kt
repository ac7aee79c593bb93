package com.zenvevik.alwayswindows

import android.widget.NumberPicker

/** Picker for the alpha value; unchanged values are ignored. */
internal object AlphaPickerListener : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Equal values return early, so alphaChanges only counts real changes.
        if (alwayswindows.volumeState.alpha == newVal) return
        alwayswindows.volumeState.alpha = newVal
        alwayswindows.alphaChanges = alwayswindows.alphaChanges + 1
    }
}

package com.zenvevik.alwayswindows

import android.widget.NumberPicker

/** Picker for the percent value; unchanged values are ignored. */
internal object PercentPickerListener : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Equal values return early, so percentChanges only counts real changes.
        if (alwayswindows.volumeState.percent == newVal) return
        alwayswindows.volumeState.percent = newVal
        alwayswindows.percentChanges = alwayswindows.percentChanges + 1
    }
}

package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object PrimaryLevelPicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Skip when unchanged, so primaryValueChanges is bumped only on a real change.
        if (alwayswindows.mStateStore.primaryValue == newVal)
            return
        alwayswindows.mStateStore.primaryValue = newVal
        alwayswindows.primaryValueChanges = alwayswindows.primaryValueChanges + 1
    }
}

package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object ThirdValuePicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Unchanged values return early, so thirdLevelChanges is bumped only on a real change.
        if (alwayswindows.mStateStore.thirdLevel == newVal)
            return
        alwayswindows.mStateStore.thirdLevel = newVal
        alwayswindows.thirdLevelChanges = alwayswindows.thirdLevelChanges + 1
    }
}

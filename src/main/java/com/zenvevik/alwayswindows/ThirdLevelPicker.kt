package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object ThirdLevelPicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Skip unchanged values so thirdLevelChanges is bumped only on an actual change.
        if (alwayswindows.mStateStore.thirdLevel == newVal)
            return
        alwayswindows.mStateStore.thirdLevel = newVal
        alwayswindows.thirdLevelChanges = alwayswindows.thirdLevelChanges + 1
    }
}

/*
 * Listener that writes a number picker's new value into mStateStore.levelToggle and bumps
 * listPosition.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object LevelPicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // A change to the same value returns early, so listPosition moves only on a real change.
        if (alwayswindows.mStateStore.levelToggle == newVal)
            return
        alwayswindows.mStateStore.levelToggle = newVal
        alwayswindows.listPosition = alwayswindows.listPosition + 1
    }
}

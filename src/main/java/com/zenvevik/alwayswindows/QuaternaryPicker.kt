/*
 * Listener that writes a number picker's new value into mStateStore.quaternaryValue and bumps
 * savedIndex.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object QuaternaryPicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // An unchanged value returns early, so savedIndex moves only on a real change.
        if (alwayswindows.mStateStore.quaternaryValue == newVal)
            return
        alwayswindows.mStateStore.quaternaryValue = newVal
        alwayswindows.savedIndex = alwayswindows.savedIndex + 1
    }
}

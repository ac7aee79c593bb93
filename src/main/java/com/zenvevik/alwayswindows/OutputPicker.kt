/*
 * Listener that writes a number picker's new value into mStateStore.outputValue and bumps
 * outputStep.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object OutputPicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // An unchanged value returns early, so outputStep moves only on a real change.
        if (alwayswindows.mStateStore.outputValue == newVal)
            return
        alwayswindows.mStateStore.outputValue = newVal
        alwayswindows.outputStep = alwayswindows.outputStep + 1
    }
}

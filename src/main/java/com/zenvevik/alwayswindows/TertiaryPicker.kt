/*
 * Listener that writes a number picker's new value into mStateStore.tertiaryValue and bumps
 * tertiaryStep.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker

object TertiaryPicker : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // An unchanged value returns early, so tertiaryStep moves only on a real change.
        if (alwayswindows.mStateStore.tertiaryValue == newVal)
            return
        alwayswindows.mStateStore.tertiaryValue = newVal
        alwayswindows.tertiaryStep = alwayswindows.tertiaryStep + 1
    }
}

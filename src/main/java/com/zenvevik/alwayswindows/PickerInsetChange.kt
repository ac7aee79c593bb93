/*
 * Stores a picked inset in settings.volumeState and then sets leftIndex to totalValue + 1; an
 * unchanged value returns before either step.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerInsetChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (settings.volumeState.inset == newVal) {
            return
        }
        settings.volumeState.setInset(newVal)
        settings.leftIndex = settings.totalValue + 1
    }
}

/*
 * Copies a picked spacing into settings.volumeState and then calls setPendingOffset with
 * selectedTheme + 1. An equal value returns early, so neither the store nor the offset call
 * happens.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.selectedTheme
import com.zenvevik.alwayswindows.alwayswindows.settings.setPendingOffset

object PickerSpacingChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (settings.volumeState.spacing == newVal) {
            return
        }
        settings.volumeState.setSpacing(newVal)
        setPendingOffset(selectedTheme + 1)
    }
}

package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerSizeChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Returning early on an unchanged size keeps sizeChanges from being bumped for a pick
        // that changes nothing.
        if (settings.volumeState.size == newVal) {
            return
        }
        settings.volumeState.setSize(newVal)
        settings.sizeChanges = settings.sizeChanges + 1
    }
}

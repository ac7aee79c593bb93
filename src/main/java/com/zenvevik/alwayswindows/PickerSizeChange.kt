package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.secondFontSize
import com.zenvevik.alwayswindows.alwayswindows.settings.setDialPosition

object PickerSizeChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Returning early on an unchanged size keeps setDialPosition from being called for a pick
        // that changes nothing.
        if (settings.volumeState.size == newVal) {
            return
        }
        settings.volumeState.setSize(newVal)
        setDialPosition(secondFontSize + 1)
    }
}

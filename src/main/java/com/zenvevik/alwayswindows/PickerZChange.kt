package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.cornerRow
import com.zenvevik.alwayswindows.alwayswindows.settings.setSelectedMode

object PickerZChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // An unchanged z exits before setZ, so setSelectedMode runs only on a real change.
        if (settings.volumeState.z == newVal) {
            return
        }
        settings.volumeState.setZ(newVal)
        setSelectedMode(cornerRow + 1)
    }
}

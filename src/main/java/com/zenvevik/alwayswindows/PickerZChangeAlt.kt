package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.cornerRow
import com.zenvevik.alwayswindows.alwayswindows.settings.setSelectedMode

object PickerZChangeAlt : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Same guard as PickerZChange: an equal z skips both setZ and setSelectedMode.
        if (settings.volumeState.z == newVal) {
            return
        }
        settings.volumeState.setZ(newVal)
        setSelectedMode(cornerRow + 1)
    }
}

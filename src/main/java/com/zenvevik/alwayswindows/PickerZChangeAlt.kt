package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerZChangeAlt : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Same guard as PickerZChange: an equal z skips both setZ and the zChanges bump.
        if (settings.volumeState.z == newVal) {
            return
        }
        settings.volumeState.setZ(newVal)
        settings.zChanges = settings.zChanges + 1
    }
}

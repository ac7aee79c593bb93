package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerZChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // An unchanged z exits before setZ, so zChanges is bumped only on a real change.
        if (settings.volumeState.z == newVal) {
            return
        }
        settings.volumeState.setZ(newVal)
        settings.zChanges = settings.zChanges + 1
    }
}

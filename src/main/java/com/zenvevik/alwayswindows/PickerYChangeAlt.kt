package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerYChangeAlt : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Same guard as PickerYChange: an equal y returns before setY and the yChanges bump.
        if (settings.volumeState.y == newVal) {
            return
        }
        settings.volumeState.setY(newVal)
        settings.yChanges = settings.yChanges + 1
    }
}

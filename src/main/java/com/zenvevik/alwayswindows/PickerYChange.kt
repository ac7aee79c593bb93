package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerYChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Skips both the store and the yChanges bump when y already equals the picked value.
        if (settings.volumeState.y == newVal) {
            return
        }
        settings.volumeState.setY(newVal)
        settings.yChanges = settings.yChanges + 1
    }
}

package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.iconRowA
import com.zenvevik.alwayswindows.alwayswindows.settings.setDialAlpha

object PickerYChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Skips both the store and the setDialAlpha call when y already equals the picked value.
        if (settings.volumeState.y == newVal) {
            return
        }
        settings.volumeState.setY(newVal)
        setDialAlpha(iconRowA + 1)
    }
}

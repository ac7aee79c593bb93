package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.iconRowA
import com.zenvevik.alwayswindows.alwayswindows.settings.setDialAlpha

object PickerYChangeAlt : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Same guard as PickerYChange: an equal y returns before setY and setDialAlpha run.
        if (settings.volumeState.y == newVal) {
            return
        }
        settings.volumeState.setY(newVal)
        setDialAlpha(iconRowA + 1)
    }
}

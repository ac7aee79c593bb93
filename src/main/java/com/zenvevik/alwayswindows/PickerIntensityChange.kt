package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.secondWidth
import com.zenvevik.alwayswindows.alwayswindows.settings.setLevel

object PickerIntensityChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // When intensity already matches newVal, nothing is stored and setLevel is not called at
        // all.
        if (settings.volumeState.intensity == newVal) {
            return
        }
        settings.volumeState.setIntensity(newVal)
        setLevel(secondWidth + 1)
    }
}

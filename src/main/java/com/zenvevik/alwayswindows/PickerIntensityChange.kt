package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerIntensityChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // When intensity already matches newVal, nothing is stored and intensityChanges is not bumped.
        if (settings.volumeState.intensity == newVal) {
            return
        }
        settings.volumeState.setIntensity(newVal)
        settings.intensityChanges = settings.intensityChanges + 1
    }
}

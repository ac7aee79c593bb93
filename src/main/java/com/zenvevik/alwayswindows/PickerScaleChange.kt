package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerScaleChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // An unchanged scale returns early, so scaleChanges is bumped only when the stored value
        // actually differs.
        if (settings.volumeState.scale == newVal) {
            return
        }
        settings.volumeState.setScale(newVal)
        settings.scaleChanges = settings.scaleChanges + 1
    }
}

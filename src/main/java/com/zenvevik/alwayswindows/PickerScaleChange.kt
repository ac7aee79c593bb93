package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.hourWidth
import com.zenvevik.alwayswindows.alwayswindows.settings.setClockStyle

object PickerScaleChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // An unchanged scale returns early, so setClockStyle is called only when the stored value
        // actually differs.
        if (settings.volumeState.scale == newVal) {
            return
        }
        settings.volumeState.setScale(newVal)
        setClockStyle(hourWidth + 1)
    }
}

package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.borderRowC
import com.zenvevik.alwayswindows.alwayswindows.settings.setSelectedHour

object PickerXChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // An unchanged xPos returns early, so setSelectedHour runs only when the picked value
        // differs.
        if (settings.volumeState.xPos == newVal) {
            return
        }
        settings.volumeState.setXPos(newVal)
        setSelectedHour(borderRowC + 1)
    }
}

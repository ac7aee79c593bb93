package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.borderRowC

object PickerXChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // An unchanged xPos returns early, so borderRowC is bumped only when the picked value
        // differs.
        if (settings.volumeState.xPos == newVal) {
            return
        }
        settings.volumeState.setXPos(newVal)
        settings.borderRowC = borderRowC + 1
    }
}

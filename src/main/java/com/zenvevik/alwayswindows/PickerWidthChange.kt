/*
 * Copies a picked width into settings.volumeState, then calls setHomeButtonSwitch with widthPx +
 * 1. When width already equals newVal, both steps are skipped.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.setHomeButtonSwitch
import com.zenvevik.alwayswindows.alwayswindows.settings.widthPx

object PickerWidthChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (settings.volumeState.width == newVal) {
            return
        }
        settings.volumeState.setWidth(newVal)
        setHomeButtonSwitch(widthPx + 1)
    }
}

/*
 * Copies a picked margin into settings.volumeState, returning early when it is unchanged; no
 * counter or index is touched afterwards.
 */
package com.zenvevik.alwayswindows

import android.widget.NumberPicker
import com.zenvevik.alwayswindows.alwayswindows.settings

object PickerMarginChange : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (settings.volumeState.margin == newVal) {
            return
        }
        settings.volumeState.setMargin(newVal)
    }
}

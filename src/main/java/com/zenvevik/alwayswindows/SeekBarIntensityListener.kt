/*
 * Seek-bar listener that writes progress into settings.volumeState as intensity only when the user
 * moved the thumb; unlike PickerIntensityChange it makes no equality check, and both tracking
 * callbacks are empty.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings

class SeekBarIntensityListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            settings.volumeState.setIntensity(progress)
        }
        // Runs on every progress change, so programmatic updates also bump intensityChanges.
        settings.intensityChanges = settings.intensityChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

/*
 * Seek-bar listener that stores user-made progress as the scale in settings.volumeState and then
 * bumps scaleChanges.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings

class SeekBarScaleListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            settings.volumeState.setScale(progress)
        }
        // This is outside the fromUser check, so a setProgress call made in code also bumps
        // scaleChanges.
        settings.scaleChanges = settings.scaleChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

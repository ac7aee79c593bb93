/*
 * Seek-bar listener that stores user-dragged progress as the inset, then sets leftIndex to
 * totalValue + 1 on every progress change, including changes made in code.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings

class SeekBarInsetListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            settings.volumeState.setInset(progress)
        }
        settings.leftIndex = settings.totalValue + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

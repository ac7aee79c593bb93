/*
 * Seek-bar listener that copies user-made progress into settings.volumeState as margin; progress
 * set in code is ignored, and no counter is touched.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings

class SeekBarMarginListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            settings.volumeState.setMargin(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

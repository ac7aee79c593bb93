/*
 * Seek-bar listener that stores progress as size in settings.volumeState only for user drags, with
 * no equality check; starting and stopping a drag do nothing.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings

class SeekBarSizeListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            settings.volumeState.setSize(progress)
        }
        // Runs on every progress change, so a programmatic setProgress also bumps sizeChanges.
        settings.sizeChanges = settings.sizeChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

/*
 * Seek-bar listener that stores progress as z in settings.volumeState only when fromUser is true,
 * with no equality check; both start and stop tracking do nothing.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings

class SeekBarZListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            settings.volumeState.setZ(progress)
        }
        // This is outside the fromUser check, so every progress change bumps zChanges.
        settings.zChanges = settings.zChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

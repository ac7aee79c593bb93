/*
 * Seek-bar listener that stores user-made progress as spacing in settings.volumeState and then
 * calls setPendingOffset with selectedTheme + 1; both tracking callbacks are empty.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.selectedTheme
import com.zenvevik.alwayswindows.alwayswindows.settings.setPendingOffset

class SeekBarSpacingListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            settings.volumeState.setSpacing(progress)
        }
        // This is outside the fromUser check, so progress set in code still calls
        // setPendingOffset.
        setPendingOffset(selectedTheme + 1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

/*
 * Writes user slider moves into volumeState.delay and counts every progress callback in
 * selectedSecond.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

/** Delay slider; user changes are stored. */
internal class DelaySeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            alwayswindows.volumeState.delay = progress
        }
        // Runs even when fromUser is false, so programmatic progress changes also raise
        // selectedSecond.
        alwayswindows.selectedSecond = alwayswindows.selectedSecond + 1
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) { }
}

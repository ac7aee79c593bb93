/*
 * Writes user slider moves into volumeState.alpha and counts every progress callback in
 * alphaChanges.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

/** Alpha slider; user changes are stored. */
internal class AlphaSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            alwayswindows.volumeState.alpha = progress
        }
        // Runs even when fromUser is false, so programmatic progress changes also raise
        // alphaChanges.
        alwayswindows.alphaChanges = alwayswindows.alphaChanges + 1
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) { }
}

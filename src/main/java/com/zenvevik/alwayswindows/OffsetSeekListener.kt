/*
 * Writes user slider moves into volumeState.offset and counts every progress callback in
 * backgroundIndex.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

/** Offset slider; user changes are stored. */
internal class OffsetSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            alwayswindows.volumeState.offset = progress
        }
        // Runs even when fromUser is false, so programmatic progress changes also raise
        // backgroundIndex.
        alwayswindows.backgroundIndex = alwayswindows.backgroundIndex + 1
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) { }
}

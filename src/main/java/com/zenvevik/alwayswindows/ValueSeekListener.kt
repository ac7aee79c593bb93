/*
 * Writes user slider moves into volumeState.multiplier and counts every progress callback in
 * alphaIndex.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

/** Slider for the `multiplier`; user changes are stored. */
internal class ValueSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            alwayswindows.volumeState.multiplier = progress
        }
        // Runs even when fromUser is false, so programmatic progress changes also raise
        // alphaIndex.
        alwayswindows.alphaIndex = alwayswindows.alphaIndex + 1
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) { }
}

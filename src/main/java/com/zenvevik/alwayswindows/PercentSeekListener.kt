/*
 * Writes user slider moves into volumeState.percent and counts every progress callback in
 * percentChanges.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

/** Percent slider; user changes are stored. */
internal class PercentSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            alwayswindows.volumeState.percent = progress
        }
        // Runs even when fromUser is false, so programmatic progress changes also raise
        // percentChanges.
        alwayswindows.percentChanges = alwayswindows.percentChanges + 1
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) { }
}

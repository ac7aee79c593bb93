package com.zenvevik.alwayswindows

import android.widget.SeekBar

/** Slider that stores its progress value while the user drags it. */
internal class ProgressSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            alwayswindows.volumeState.progressValue = progress
        }
        // Bumped on every callback, even for programmatic progress changes that are not stored.
        alwayswindows.savedIndex = alwayswindows.savedIndex + 1
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) { }
}

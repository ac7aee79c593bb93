/*
 * Seek bar listener for mStateStore.levelToggle; both touch-tracking callbacks are empty.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

class LevelSeek internal constructor()  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(arg0: SeekBar, p1: Int, fromUser: Boolean) {
        // Only user drags write the value, but listPosition is bumped on every progress change,
        // programmatic ones included.
        if (fromUser) {
            alwayswindows.mStateStore.levelToggle = p1
        }
        alwayswindows.listPosition = alwayswindows.listPosition + 1
    }
    override fun onStartTrackingTouch(arg0: SeekBar) {
    }
    override fun onStopTrackingTouch(arg0: SeekBar) {
    }
}

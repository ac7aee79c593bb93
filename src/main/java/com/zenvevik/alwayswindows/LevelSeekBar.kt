/*
 * Seek bar listener for mStateStore.primaryLevel; both touch-tracking callbacks are empty.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

class LevelSeekBar internal constructor()  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(arg0: SeekBar, p1: Int, fromUser: Boolean) {
        // Only user drags write primaryLevel, but widthPx is bumped on every progress change,
        // programmatic ones included.
        if (fromUser) {
            alwayswindows.mStateStore.primaryLevel = p1
        }
        alwayswindows.widthPx = alwayswindows.widthPx + 1
    }
    override fun onStartTrackingTouch(arg0: SeekBar) {
    }
    override fun onStopTrackingTouch(arg0: SeekBar) {
    }
}

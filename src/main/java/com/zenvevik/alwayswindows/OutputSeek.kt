/*
 * Seek bar listener for mStateStore.outputValue; both touch-tracking callbacks are empty.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

class OutputSeek internal constructor()  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(arg0: SeekBar, p1: Int, fromUser: Boolean) {
        // Only user drags write outputValue, but outputStep is bumped on every progress change,
        // programmatic ones included.
        if (fromUser) {
            alwayswindows.mStateStore.outputValue = p1
        }
        alwayswindows.outputStep = alwayswindows.outputStep + 1
    }
    override fun onStartTrackingTouch(arg0: SeekBar) {
    }
    override fun onStopTrackingTouch(arg0: SeekBar) {
    }
}

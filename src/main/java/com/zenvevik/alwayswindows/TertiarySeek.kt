/*
 * Seek bar listener for mStateStore.tertiaryValue; both touch-tracking callbacks are empty.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

class TertiarySeek internal constructor()  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(arg0: SeekBar, p1: Int, fromUser: Boolean) {
        // Only user drags write tertiaryValue, but tertiaryStep is bumped on every progress
        // change, programmatic ones included.
        if (fromUser) {
            alwayswindows.mStateStore.tertiaryValue = p1
        }
        alwayswindows.tertiaryStep = alwayswindows.tertiaryStep + 1
    }
    override fun onStartTrackingTouch(arg0: SeekBar) {
    }
    override fun onStopTrackingTouch(arg0: SeekBar) {
    }
}

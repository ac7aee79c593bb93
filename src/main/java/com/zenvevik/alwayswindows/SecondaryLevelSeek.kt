/*
 * Seek bar listener that writes user-dragged progress into mStateStore.secondaryToggle.
 * Programmatic changes are ignored, and unlike the other seek listeners it bumps no counter.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

class SecondaryLevelSeek internal constructor()  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(arg0: SeekBar, p1: Int, fromUser: Boolean) {
        if (fromUser) {
            alwayswindows.mStateStore.secondaryToggle = p1
        }
    }
    override fun onStartTrackingTouch(arg0: SeekBar) {
    }
    override fun onStopTrackingTouch(arg0: SeekBar) {
    }
}

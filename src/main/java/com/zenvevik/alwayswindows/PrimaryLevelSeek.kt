package com.zenvevik.alwayswindows

import android.widget.SeekBar

class PrimaryLevelSeek internal constructor()  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(arg0: SeekBar, p1: Int, fromUser: Boolean) {
        // Only user drags write primaryValue; primaryValueChanges is bumped on every change, programmatic
        // included.
        if (fromUser) {
            alwayswindows.mStateStore.primaryValue = p1
        }
        alwayswindows.primaryValueChanges = alwayswindows.primaryValueChanges + 1
    }
    override fun onStartTrackingTouch(arg0: SeekBar) {
    }
    override fun onStopTrackingTouch(arg0: SeekBar) {
    }
}

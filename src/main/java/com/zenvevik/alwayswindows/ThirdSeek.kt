package com.zenvevik.alwayswindows

import android.widget.SeekBar

class ThirdSeek internal constructor()  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(arg0: SeekBar, p1: Int, fromUser: Boolean) {
        // Only user drags write thirdLevel; thirdLevelChanges is bumped on every change, programmatic
        // included.
        if (fromUser) {
            alwayswindows.mStateStore.thirdLevel = p1
        }
        alwayswindows.thirdLevelChanges = alwayswindows.thirdLevelChanges + 1
    }
    override fun onStartTrackingTouch(arg0: SeekBar) {
    }
    override fun onStopTrackingTouch(arg0: SeekBar) {
    }
}

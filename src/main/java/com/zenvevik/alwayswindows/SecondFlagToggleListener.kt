package com.zenvevik.alwayswindows

import android.view.View

/** Flips `flagTwo` and passes 24 (on) or 25 (off) to the minute controller. */
internal object SecondFlagToggleListener : View.OnClickListener {
    override fun onClick(v: View?) {
        alwayswindows.volumeState.flagTwo = !alwayswindows.volumeState.flagTwo
        // Throws if minuteController is null, after flagTwo has already flipped.
        alwayswindows.minuteController!!.setKind(if (alwayswindows.volumeState.flagTwo) 24 else 25, 0)
        alwayswindows.pendingIndex = alwayswindows.pendingIndex + 1
    }
}

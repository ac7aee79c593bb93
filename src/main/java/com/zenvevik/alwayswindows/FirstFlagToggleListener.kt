package com.zenvevik.alwayswindows

import android.view.View

/** Flips `flagOne` and passes 24 (on) or 25 (off) to the hour controller. */
internal object FirstFlagToggleListener : View.OnClickListener {
    override fun onClick(v: View?) {
        alwayswindows.volumeState.flagOne = !alwayswindows.volumeState.flagOne
        // Throws if hourController is null, after flagOne has already flipped.
        alwayswindows.hourController!!.setKind(if (alwayswindows.volumeState.flagOne) 24 else 25, 0)
        alwayswindows.pendingIndex = alwayswindows.pendingIndex + 1
    }
}

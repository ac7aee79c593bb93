package com.zenvevik.alwayswindows

import android.view.View

object TertiaryMaxClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // Sets thirdLevel to 205 unconditionally; thirdLevelChanges is bumped even if unchanged.
        alwayswindows.mStateStore.thirdLevel = 205
        alwayswindows.thirdLevelChanges = alwayswindows.thirdLevelChanges + 1
    }
}

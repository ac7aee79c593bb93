package com.zenvevik.alwayswindows

import android.view.View

object MaxLevelClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // Sets primaryValue to 100 unconditionally and always bumps primaryValueChanges.
        alwayswindows.mStateStore.primaryValue = 100
        alwayswindows.primaryValueChanges = alwayswindows.primaryValueChanges + 1
    }
}

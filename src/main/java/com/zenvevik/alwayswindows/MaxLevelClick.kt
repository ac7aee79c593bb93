package com.zenvevik.alwayswindows

import android.view.View

object MaxLevelClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // Sets primaryValue to 100 unconditionally and always bumps selectedHour.
        alwayswindows.mStateStore.primaryValue = 100
        alwayswindows.selectedHour = alwayswindows.selectedHour + 1
    }
}

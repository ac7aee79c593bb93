/*
 * Click listener that calls mStateStore.setFont(3, "BebasNeue") and then sets isFontSelected to
 * true.
 */
package com.zenvevik.alwayswindows

import android.view.View

object FontSelectClick : View.OnClickListener {
    override fun onClick(v: View?) {
        alwayswindows.mStateStore.setFont(3, "BebasNeue")
        alwayswindows.isFontSelected = true
    }
}

/*
 * View click listener whose onClick does nothing with the clicked view.
 */
package com.zenvevik.alwayswindows

import android.view.View

object NoOpRowClick : View.OnClickListener {
    override fun onClick(view: View) {
    }
}

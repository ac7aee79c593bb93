/*
 * Dialog button listener that ignores the click, doing no work at all.
 */
package com.zenvevik.alwayswindows

import android.content.DialogInterface

object IgnoreDialogClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}

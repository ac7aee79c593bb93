/*
 * Dialog button listener that ignores both the dialog and which.
 */
package com.zenvevik.alwayswindows

import android.content.DialogInterface

object CancelDialogClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}

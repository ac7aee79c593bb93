/*
 * Dialog button listener whose onClick leaves the dialog and which untouched.
 */
package com.zenvevik.alwayswindows

import android.content.DialogInterface

object CloseDialogClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}

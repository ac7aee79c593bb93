/*
 * Dialog button listener whose onClick has an empty body and changes nothing.
 */
package com.zenvevik.alwayswindows

import android.content.DialogInterface

object DismissDialogClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}

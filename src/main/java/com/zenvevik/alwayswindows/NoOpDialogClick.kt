/*
 * Dialog button listener whose onClick ignores its arguments and returns immediately.
 */
package com.zenvevik.alwayswindows

import android.content.DialogInterface

object NoOpDialogClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}

/*
 * Dialog button listener that does nothing; its dialog parameter may be null.
 */
package com.zenvevik.alwayswindows

import android.content.DialogInterface

object EmptyDialogClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}

package com.zenvevik.alwayswindows

import android.content.DialogInterface

object EmptyDialogClick : DialogInterface.OnClickListener {
    /**
     * Does nothing on click, whatever the dialog or button index.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}

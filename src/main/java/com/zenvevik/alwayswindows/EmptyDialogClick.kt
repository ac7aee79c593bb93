package com.zenvevik.alwayswindows

import android.content.DialogInterface

/**
 * Holds no state; clicking changes no settings and runs nothing here.
 */
object EmptyDialogClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}

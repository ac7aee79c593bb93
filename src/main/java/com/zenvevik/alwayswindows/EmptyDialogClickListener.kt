package com.zenvevik.alwayswindows

import android.content.DialogInterface

/** Dialog button that does nothing. */
internal object EmptyDialogClickListener : DialogInterface.OnClickListener {
    /**
     * Changes no stored value, whichever button is chosen.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) { }
}

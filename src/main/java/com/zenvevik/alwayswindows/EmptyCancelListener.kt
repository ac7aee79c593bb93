/*
 * Dialog cancel listener that ignores the cancel event and has no side effect.
 */
package com.zenvevik.alwayswindows

import android.content.DialogInterface

internal object EmptyCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) { }
}

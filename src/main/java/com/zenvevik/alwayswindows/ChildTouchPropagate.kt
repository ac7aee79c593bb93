package com.zenvevik.alwayswindows

import android.view.MotionEvent
import android.view.View
import com.zenvevik.alwayswindows.OptionRow

object ChildTouchPropagate : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The tag must be an OptionRow, or this cast throws.
        val option = view.tag as OptionRow
        if (!option.isTouchLinked()) {
            return false
        }
        // Hand the event to every linked row first, then to this row.
        val children = option.getChildren()
        val size = children.size
        for (i in 0 until size) {
            (children[i] as OptionRow).onTouch(event)
        }
        // The children's return values are ignored, and only this row's result is returned.
        return option.onTouch(event)
    }
}

package com.zenvevik.alwayswindows

import android.graphics.Color
import android.view.MotionEvent
import android.widget.TextView

/** An on/off row of the settings screen; its view's tag is the row, and it may drive linked rows. */
class OptionRow(private val view: TextView, private val name: String) {
    private val children = ArrayList<OptionRow>()

    fun link(child: OptionRow) {
        children.add(child)
    }

    fun isTouchLinked(): Boolean = children.isNotEmpty()

    fun getChildren(): List<OptionRow> = children

    /** Gives the row its pressed look while a finger is on it; the click itself still goes through. */
    fun onTouch(event: MotionEvent): Boolean {
        val action = event.actionMasked
        view.isPressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
        return false
    }

    /** 24 shows the row as on, 25 as off; the second value is not used here. */
    fun setKind(kind: Int, unused: Int) {
        val on = kind == 24
        view.text = "$name: ${if (on) "on" else "off"}"
        view.setBackgroundColor(if (on) Color.rgb(46, 125, 50) else Color.rgb(97, 97, 97))
        view.setTextColor(Color.WHITE)
    }
}

/*
 * Opens the alwayswindows settings screen on a fresh process and works its rows as a user would:
 * clicks, touches, seek bar drags and picker changes. Rows are found by the start of their label
 * text, and controls by their place after that label. Each test checks both the value stored in
 * alwayswindows' stores and the label that shows it.
 */
package com.zenvevik.alwayswindows

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private lateinit var list: LinearLayout
    /**
     * Refers to alwayswindows' companion object, the shared settings that the screen writes.
     */
    private val settings = alwayswindows

    @Before
    fun open() {
        newProcess()
        list = settingsList(Robolectric.buildActivity(alwayswindows::class.java).setup().get())
    }

    private fun views() = (0 until list.childCount).map { list.getChildAt(it) }

    /** The view that starts with this text, or the control [offset] places after that row's label. */
    private fun view(text: String, offset: Int = 0): View {
        // indexOfFirst takes the first label match, so a prefix shared by two labels picks the
        // upper row; for example, "alpha:" plus 2 reaches the seek bar two children below that
        // label.
        val index = views().indexOfFirst { it is TextView && it.text.startsWith(text) }
        return list.getChildAt(index + offset)
    }

    private fun touch(view: View, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 5f, 0))

    @Test
    fun everyHandlerHasItsViewStartingAtTheCurrentValue() {
        // 81 handlers of settings, then the overlay switch and nine buttons.
        assertEquals(81 + 10, views().count { it is SeekBar || it is NumberPicker || (it is Button && it.text.isNotEmpty()) })
        // The alpha bar is expected to start at 255 and the scale picker at 100, the values of a
        // fresh process.
        assertEquals(255, (view("alpha:", 2) as SeekBar).progress)
        assertEquals(100, (view("scale:", 1) as NumberPicker).value)
    }

    @Test
    fun seekBarDragIsSavedAndShown() {
        val bar = view("alpha:", 2) as SeekBar
        // Drags from 90% to 50% of the bar's width; the test accepts any progress from 100 to 160
        // rather than one exact value.
        touch(bar, MotionEvent.ACTION_DOWN, bar.width * 0.9f)
        touch(bar, MotionEvent.ACTION_MOVE, bar.width * 0.5f)
        touch(bar, MotionEvent.ACTION_UP, bar.width * 0.5f)
        assertTrue(bar.progress in 100..160)
        assertEquals(bar.progress, settings.volumeState.alpha)
        assertEquals("alpha: ${bar.progress}", (view("alpha:") as TextView).text)
    }

    @Test
    fun pickerChangeIsSaved() {
        val picker = view("thirdLevel:", 1) as NumberPicker
        // NumberPicker.setValue does not call the change listener, so the test calls the listener
        // itself with old value 0 and new value 42.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 42)
        assertEquals(42, settings.mStateStore.thirdLevel)
        assertEquals("thirdLevel: 42", (view("thirdLevel:") as TextView).text)
    }

    @Test
    fun toggleAndPresetButtonsSetTheirValues() {
        view("OffsetToggle").performClick()
        assertEquals(24, settings.volumeState.offset)
        view("Preset116").performClick()
        assertEquals(116, settings.volumeState.multiplier)
        assertEquals("multiplier: 116", (view("multiplier:") as TextView).text)
    }

    @Test
    fun optionRowSwitchesAndShowsOnAndOff() {
        // Each click on the flagOne row flips the flag and relabels it on or off; clicking the
        // panel row sets masterEnabled and relabels the master row.
        view("flagOne").performClick()
        assertTrue(settings.volumeState.flagOne)
        assertEquals("flagOne: on", (view("flagOne") as TextView).text)
        view("flagOne").performClick()
        assertFalse(settings.volumeState.flagOne)
        assertEquals("flagOne: off", (view("flagOne") as TextView).text)
        view("panel").performClick()
        assertTrue(settings.volumeState.masterEnabled)
        assertEquals("master: on", (view("master") as TextView).text)
    }

    @Test
    fun touchOnTheLinkedRowPressesItsChildren() {
        val panel = view("panel")
        val master = view("master")
        // Pressing the panel row is expected to press the master row too, and releasing it to
        // clear that; pressing flagTwo must leave master unpressed.
        touch(panel, MotionEvent.ACTION_DOWN, 5f)
        assertTrue(panel.isPressed && master.isPressed)
        touch(panel, MotionEvent.ACTION_UP, 5f)
        assertFalse(master.isPressed)
        touch(view("flagTwo"), MotionEvent.ACTION_DOWN, 5f)
        assertFalse(master.isPressed)
    }

    @Test
    fun overlaySwitchAndPermissionButtonsDriveTheService() {
        // Grants the overlay permission and the accessibility entry first; the switch is then
        // expected to turn on and start OnLock_Service, and the accessibility button to send
        // Permission2Cmd.
        grantPermissions()
        view("Clock over").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.volumeState.enabledFlag && (view("Clock over") as Switch).isChecked)
        assertEquals(OnLock_Service::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        view("Accessibility service").performClick()
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra(ClockWidgetProvider.Permission2Cmd, false))
    }
}

/*
 * Runs OnLock_Service under Robolectric with the overlay enabled and the time format HH:mm:ss,
 * then checks what it puts on screen and how it answers commands, broadcasts and setting changes.
 * Each test starts with a created and started service and ends with its destroy. The views it
 * draws are read through OnLock_Service's static fields, and the main looper is idled, sometimes
 * for set seconds, so posted ticks run.
 */
package com.zenvevik.alwayswindows

import android.accessibilityservice.AccessibilityService
import android.app.AlarmManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class OverlayServiceTest {
    private lateinit var controller: ServiceController<OnLock_Service>

    @Before
    fun start() {
        newProcess("enabledFlag" to true, "timeFormat" to "HH:mm:ss")
        controller = Robolectric.buildService(OnLock_Service::class.java, Intent()).create().startCommand(0, 1)
        // Idling runs work that the start posted to the main looper, so the overlay exists when a
        // test begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() {
        controller.destroy()
    }

    /**
     * Each command restarts the service with one boolean extra set; start id 2 follows the id 1
     * used in setup.
     */
    private fun command(extra: String) = controller.withIntent(Intent().putExtra(extra, true)).startCommand(0, 2)

    private fun clock() = OnLock_Service.clockView!!.text.toString()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun startShowsTheOverlayWithTheFormattedTime() {
        assertNotNull(OnLock_Service.overlay!!.parent)
        assertEquals(SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date()), clock())
        assertNotNull(OnLock_Service.overlay!!.findViewById(R.id.mybutton))
    }

    @Test
    fun stopCommandRemovesTheOverlayAndStopsTheService() {
        command(ClockWidgetProvider.StopCmd)
        assertNull(OnLock_Service.overlay)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun commandsPerformGlobalActionsAndOpenPermissionScreens() {
        command(ClockWidgetProvider.HomeCmd)
        // Robolectric records each global action; HOME is expected as the only one.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(controller.get()).globalActionsPerformed)
        command(ClockWidgetProvider.PermissionCmd)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun statusBarButtonSendsItsAction() {
        OnLock_Service.overlay!!.findViewById<android.view.View>(R.id.widgetlayoutbg2)!!.performClick()
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra(ClockWidgetProvider.RecentCmd, false))
    }

    @Test
    fun batteryBroadcastChangesWhatTheClockShows() {
        // Status 2 is BatteryManager's charging status, and temperature is in tenths of a degree,
        // so 312 is shown as 31.2°C next to 57%.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("status", 2).putExtra("temperature", 312))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("57% charging  31.2°C", OnLock_Service.infoView!!.text.toString())
    }

    @Test
    fun screenOffStopsTheTicksAndTheReviveAlarmAndScreenOnRestartsThem() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertEquals(70000L, alarms.scheduledAlarms.single().interval)
        // idleFor(0) runs only tasks already due; the revive alarm is expected gone at once.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idleFor(0)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // A marker text shows whether any tick redraws the clock: three seconds after screen off
        // it stays, and one second after screen on it is replaced.
        OnLock_Service.clockView!!.text = "drawn before"
        idleFor(3)
        assertEquals("drawn before", clock())
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idleFor(1)
        assertNotEquals("drawn before", clock())
    }

    @Test
    fun volumeChangeUpdatesTheIcon() {
        val audio = app.getSystemService(AudioManager::class.java)!!
        for (volume in listOf(0, 5)) {
            // After the volume is set, a change notice on the ring volume URI is sent; the icon's
            // drawable level is expected to equal the volume, for 0 and for 5.
            audio.setStreamVolume(AudioManager.STREAM_RING, volume, 0)
            app.contentResolver.notifyChange(Settings.System.getUriFor("volume_ring"), null)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(volume, OnLock_Service.volumeIcon!!.drawable.level)
        }
    }

    @Test
    fun changedSettingRedrawsTheRunningOverlay() {
        // Calling the picker listener with a null picker, from 255 to 100, is expected to redraw
        // the running overlay with text alpha 100.
        AlphaPickerListener.onValueChange(null, 255, 100)
        assertEquals(100, android.graphics.Color.alpha(OnLock_Service.clockView!!.currentTextColor))
    }
}

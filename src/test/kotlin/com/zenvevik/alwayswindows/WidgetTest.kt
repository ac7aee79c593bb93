/*
 * Installs two clock widgets of ClockWidgetProvider in Robolectric's widget manager and sends the
 * provider its broadcasts: update, disable and per-widget taps. Tests check the widget views, the
 * status views field, the daily alarm, the overlay flag in alwayswindows' settings, and the
 * services and activities that taps start. Other tests cover hasUnquotedS and when updateAll
 * rebuilds its views.
 */
package com.zenvevik.alwayswindows

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val manager get() = AppWidgetManager.getInstance(app)
    private lateinit var ids: IntArray

    @Before
    fun install() {
        newProcess()
        // clearStartedServices drops anything setup started, so nextStartedService later sees only
        // what a test caused.
        ids = shadowOf(manager).createWidgets(ClockWidgetProvider::class.java, R.layout.hellowidget_layout1, 2)
        shadowOf(app).clearStartedServices()
    }

    private fun broadcast(intent: Intent) {
        // setComponent makes the broadcast explicit, so it reaches the provider whatever its
        // action.
        app.sendBroadcast(intent.setComponent(ComponentName(app, ClockWidgetProvider::class.java)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The action carries the widget id after ButtonClick; ButtonCmd tells a tap on the button from
     * a tap elsewhere on the widget.
     */
    private fun tap(button: Boolean) =
        broadcast(Intent(ClockWidgetProvider.ButtonClick + ids[0]).putExtra(ClockWidgetProvider.ButtonCmd, button))

    @Test
    fun updateFillsEveryWidgetAndTheStatusViewsAndSetsTheDailyAlarm() {
        ClockWidgetProvider.setRefreshFlag(true)
        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        for (id in ids) assertNotNull(shadowOf(manager).getViewFor(id).findViewById(R.id.mybutton))
        assertNotNull(ClockWidgetProvider.remoteViews)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // The alarm is expected at the next 00:00:01, from 1 ms up to one day ahead of now.
        val at = Calendar.getInstance().apply { timeInMillis = alarms.single().triggerAtTime }
        assertEquals(listOf(0, 0, 1), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], at[Calendar.SECOND]))
        assertTrue(at.timeInMillis - System.currentTimeMillis() in 1..AlarmManager.INTERVAL_DAY)
        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
    }

    @Test
    fun tapTogglesTheOverlayAndTheService() {
        grantPermissions()
        tap(false)
        assertTrue(alwayswindows.volumeState.enabledFlag)
        val start = shadowOf(app).nextStartedService
        assertEquals(OnLock_Service::class.java.name, start.component!!.className)
        // With default true, this passes only when StopCmd is present and false.
        assertFalse(start.getBooleanExtra(ClockWidgetProvider.StopCmd, true))
        // The second tap is sent while a created service exists, and is expected to turn the flag
        // off and send StopCmd true.
        val service = Robolectric.buildService(OnLock_Service::class.java).create()
        tap(false)
        assertFalse(alwayswindows.volumeState.enabledFlag)
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra(ClockWidgetProvider.StopCmd, false))
        service.destroy()
    }

    @Test
    fun tapWithoutPermissionOrOnTheButtonOpensTheSettingsScreen() {
        // Without grantPermissions, a tap off the button and a tap on it both open the settings
        // screen, leaving the flag off and starting no service.
        for (button in listOf(false, true)) {
            tap(button)
            assertEquals(alwayswindows::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        assertFalse(alwayswindows.volumeState.enabledFlag)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun secondsCountOnlyOutsideQuotes() {
        assertTrue(ClockWidgetProvider.hasUnquotedS("HH:mm:ss"))
        // Only an s outside single quotes counts: 'secs' is quoted, while the s after the quoted
        // 'at' is not.
        assertFalse(ClockWidgetProvider.hasUnquotedS("HH:mm 'secs'"))
        assertTrue(ClockWidgetProvider.hasUnquotedS("'at' s"))
    }

    @Test
    fun changedWidgetIdsRebuildTheViews() {
        // The same ids reuse the built views; a changed set, whether one id is removed or added
        // back, builds new ones.
        ClockWidgetProvider.updateAll(app, manager, ids)
        val built = ClockWidgetProvider.remoteViews
        ClockWidgetProvider.updateAll(app, manager, ids)
        assertSame(built, ClockWidgetProvider.remoteViews)
        ClockWidgetProvider.updateAll(app, manager, intArrayOf(ids[0]))
        val afterRemoval = ClockWidgetProvider.remoteViews
        assertNotSame(built, afterRemoval)
        ClockWidgetProvider.updateAll(app, manager, ids)
        assertNotSame(afterRemoval, ClockWidgetProvider.remoteViews)
    }
}

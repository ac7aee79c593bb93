/*
 * Drives the app's entry points from outside: boot, alarm and device admin broadcasts, the
 * settings screen's buttons and a CDummyActivity intent. Each test first calls newProcess to reset
 * saved values and static state, then sends an intent, idles the main looper, and reads the effect
 * from Robolectric's records of started services and activities, scheduled alarms and toasts, and
 * from the static fields of alwayswindows and OnLock_Service.
 */
package com.zenvevik.alwayswindows

import android.app.AlarmManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EntryPointsTest {
    /**
     * sendBroadcast only queues delivery; idling the main looper runs the receivers before the
     * caller asserts.
     */
    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Read anew on each call, so it reflects alarms set or cancelled since the last look.
     */
    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Test
    fun bootStartsTheServiceOnlyWhenTheOverlayIsOn() {
        newProcess("enabledFlag" to false)
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedService)
        newProcess("enabledFlag" to true)
        // newProcess already loaded the settings; marking them unloaded makes this second boot,
        // sent with the quick boot action, run while they are not loaded.
        alwayswindows.isSettingsLoaded = false
        broadcast(Intent("android.intent.action.QUICKBOOT_POWERON"))
        assertEquals(OnLock_Service::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(OnLock_Service.lockFlag)
    }

    @Test
    fun alarmRestartsTheServiceOnlyWhenRestartIsOn() {
        ClockWidgetProvider.setRedrawFlag(true)
        val alarm = Intent("com.zenvevik.alwayswindows.revibeservice").setPackage(app.packageName)
        newProcess("enabledFlag" to true)
        broadcast(alarm)
        assertEquals(OnLock_Service::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        newProcess("enabledFlag" to false)
        // Sets a repeating alarm with the overlay off; the next alarm broadcast is expected to
        // cancel it and start no service.
        AlarmReceiver.scheduleAlarm(app, true)
        assertEquals(70000L, alarms().single().interval)
        broadcast(alarm)
        assertTrue(alarms().isEmpty())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun deviceAdminBroadcastCountsAndProvisioningOpensTheSettingsScreen() {
        newProcess()
        val admin = ComponentName(app, Darclass::class.java)
        // The enabled broadcast is expected to raise this counter by exactly one.
        val count = alwayswindows.delayValue
        broadcast(Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin))
        assertEquals(count + 1, alwayswindows.delayValue)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setProfileOwner(admin)
        broadcast(Intent(DeviceAdminReceiver.ACTION_PROFILE_PROVISIONING_COMPLETE).setComponent(admin))
        assertEquals(alwayswindows::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(admin, Darclass.getAdminComponent(app))
    }

    /**
     * Each CDummyActivity started here is expected to finish during its own setup, without staying
     * on screen.
     */
    private fun dummy(intent: Intent): CDummyActivity {
        val activity = Robolectric.buildActivity(CDummyActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        return activity
    }

    /** Clicks this button of the settings screen and runs the activity that it starts. */
    private fun dummyFrom(button: String): CDummyActivity {
        val screen = Robolectric.buildActivity(alwayswindows::class.java).setup().get()
        // The button is found below by exact text, and first() throws NoSuchElementException if
        // none matches; the activity that the click starts is then run as a CDummyActivity.
        val list = settingsList(screen)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it is Button && it.text == button }.performClick()
        return dummy(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun accountsAndFilesButtonsOpenTheirScreens() {
        newProcess()
        dummyFrom("Accounts")
        assertEquals(Settings.ACTION_SYNC_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // Registers an activity that answers GET_CONTENT for any type, so the Files path finds a
        // picker; the test then expects the toast with R.string.none.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("org.files", "org.files.Pick"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("org.files", "org.files.Pick"),
            IntentFilter(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
        OnLock_Service.context = app
        dummyFrom("Files")
        assertEquals(app.getString(R.string.none), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun screenCheckStoresChangedMetricsOnce() {
        newProcess()
        OnLock_Service.context = app
        // A width other than the emulated display's, so the first check sees changed metrics;
        // scaleY is expected as display height divided by 2560, and the second, identical check
        // must not raise metricsChanges again.
        OnLock_Service.screenWidth = 1440
        val generation = OnLock_Service.metricsChanges
        dummy(Intent(app, CDummyActivity::class.java).putExtra("bCheckW", true))
        val metrics = app.resources.displayMetrics
        assertEquals(metrics.widthPixels, OnLock_Service.screenWidth)
        assertEquals(metrics.heightPixels / 2560f, OnLock_Service.scaleY)
        assertEquals(generation + 1, OnLock_Service.metricsChanges)
        assertEquals(OnLock_Service::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        dummy(Intent(app, CDummyActivity::class.java).putExtra("bCheckW", true))
        assertEquals(generation + 1, OnLock_Service.metricsChanges)
    }
}

/*
 * Calls the settings handlers directly, without a screen, and checks what they store in
 * alwayswindows' stores, which change counters they raise, and when they ask ClockWidgetProvider
 * for a refresh. Each test starts from newProcess, and one checks that saved values survive a
 * reload.
 */
package com.zenvevik.alwayswindows

import android.provider.Settings
import android.widget.NumberPicker
import android.widget.SeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val settings = alwayswindows

    @Before
    fun start() = newProcess()

    @Test
    fun pickerStoresAChangeAndIgnoresAnUnchangedValue() {
        // A change from 255 to 120 is stored and counted once; a change from 120 to 120 leaves the
        // counter alone.
        val count = settings.alphaChanges
        AlphaPickerListener.onValueChange(null, 255, 120)
        assertEquals(120, settings.volumeState.alpha)
        assertEquals(count + 1, settings.alphaChanges)
        AlphaPickerListener.onValueChange(null, 120, 120)
        assertEquals(count + 1, settings.alphaChanges)
    }

    @Test
    fun seekBarStoresOnlyTheUsersChangeButCountsEveryOne() {
        val bar = SeekBar(app)
        val count = settings.scaleChanges
        // With fromUser false, the value 150 is not stored and scale stays 100, yet both calls
        // raise scaleChanges, giving count + 2.
        SeekBarScaleListener().onProgressChanged(bar, 150, false)
        assertEquals(100, settings.volumeState.scale)
        SeekBarScaleListener().onProgressChanged(bar, 150, true)
        assertEquals(150, settings.volumeState.scale)
        assertEquals(count + 2, settings.scaleChanges)
    }

    @Test
    fun toggleAndPresetSetTheirValuesAndCount() {
        // Each click flips alpha between 0 and 255, starting from 255.
        AlphaToggleListener.onClick(null)
        assertEquals(0, settings.volumeState.alpha)
        AlphaToggleListener.onClick(null)
        assertEquals(255, settings.volumeState.alpha)
        val count = settings.totalValue
        ToggleInsetClick.onClick(SeekBar(app))
        assertEquals(76, settings.volumeState.inset)
        assertEquals(count + 1, settings.leftIndex)
        ButtonY136Click.onClick(SeekBar(app))
        assertEquals(136, settings.volumeState.y)
    }

    @Test
    fun savedValueComesBackInANewProcess() {
        PickerSizeChange.onValueChange(NumberPicker(app), 100, 140)
        FontSelectClick.onClick(null)
        // Fresh stores under the same preference names drop anything held in memory, so the values
        // below can only come from what was saved.
        settings.volumeState = SettingsStore("volume_state")
        settings.mStateStore = SettingsStore("state_store")
        newProcess()
        assertEquals(140, settings.volumeState.size)
        assertEquals("BebasNeue", settings.mStateStore.font)
    }

    @Test
    fun modeAndTimeoutHandlersRefreshOnlyWhenCrossingZero() {
        // Expected refresh per step: 0 to 3 yes, 3 to 7 no, 7 to 0 yes; the flag is cleared before
        // each step.
        val steps = listOf(0 to 3, 3 to 7, 7 to 0)
        for ((from, to) in steps) {
            ClockWidgetProvider.setRefreshFlag(false)
            ModePicker.onValueChange(null, from, to)
            assertEquals("$from to $to", from == 0 || to == 0, ClockWidgetProvider.isRefreshNeeded)
        }
        ClockWidgetProvider.setRefreshFlag(false)
        // The timeout bar asks for no refresh at 5 and for one at 0; the toggle sets timeout 10
        // and also asks for one.
        TimeoutSeekListener().onProgressChanged(SeekBar(app), 5, true)
        assertFalse(ClockWidgetProvider.isRefreshNeeded)
        TimeoutSeekListener().onProgressChanged(SeekBar(app), 0, true)
        assertTrue(ClockWidgetProvider.isRefreshNeeded)
        ClockWidgetProvider.setRefreshFlag(false)
        TimeoutToggleListener.onClick(null)
        assertEquals(10, settings.volumeState.timeout)
        assertTrue(ClockWidgetProvider.isRefreshNeeded)
    }

    @Test
    fun accessibilityServiceCountsOnlyWhenTheSystemListsIt() {
        assertFalse(settings.isAccessibilityServiceEnabled(app))
        val key = Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        // The setting is a colon-separated list of package/class names; this app's entry must
        // match its own package, so the same class under another package does not count.
        Settings.Secure.putString(app.contentResolver, key, "other.app/.Service:${app.packageName}/.OnLock_Service")
        assertTrue(settings.isAccessibilityServiceEnabled(app))
        Settings.Secure.putString(app.contentResolver, key, "other.app/.OnLock_Service")
        assertFalse(settings.isAccessibilityServiceEnabled(app))
    }

}

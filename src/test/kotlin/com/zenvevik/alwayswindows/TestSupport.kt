package com.zenvevik.alwayswindows

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.provider.Settings
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

internal val app: Application get() = RuntimeEnvironment.getApplication()

/** A fresh process: these values are saved first, then the settings are loaded and no service runs. */
internal fun newProcess(vararg saved: Pair<String, Any>) {
    val editor = app.getSharedPreferences("volume_state", 0).edit()
    for ((key, value) in saved) {
        if (value is Boolean) editor.putBoolean(key, value) else if (value is Int) editor.putInt(key, value) else editor.putString(key, value as String)
    }
    editor.commit()
    alwayswindows.isSettingsLoaded = false
    alwayswindows.loadSettings(app)
    OnLock_Service.context = null
    OnLock_Service.isServiceRunning = false
    OnLock_Service.overlay = null
    OnLock_Service.lockFlag = false
    ClockWidgetProvider.setStatusViews(null)
    ClockWidgetProvider.setRefreshFlag(true)
    ClockWidgetProvider.setRedrawFlag(true)
    // A real host ignores an update for the status views' id -2; Robolectric's needs to know it.
    shadowOf(AppWidgetManager.getInstance(app)).putWidgetInfo(ClockWidgetProvider.STATUS_VIEWS_ID, AppWidgetProviderInfo())
}

/** The overlay permission and the accessibility service that the widget's tap needs. */
internal fun grantPermissions() {
    ShadowSettings.setCanDrawOverlays(true)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "${app.packageName}/.OnLock_Service")
}

/** The settings screen's list of rows and buttons, inside its scroll view. */
internal fun settingsList(screen: alwayswindows) =
    (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout

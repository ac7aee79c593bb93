/*
 * Keeps a clock window over other apps while the service runs, showing the time, the date, a
 * battery and temperature line, a ringer icon and the widget's status views. onCreate loads the
 * settings and registers the screen and battery receiver, the settings observer and, when enabled,
 * the face-down sensor. onStartCommand turns each widget command into a stop, a global action, a
 * settings screen or start(). State lives in the companion, which the settings screen calls
 * directly: applyChanges builds or removes the window by lockFlag and the enabled setting, and
 * tick redraws the time each second until the screen goes off.
 */
package com.zenvevik.alwayswindows

import android.accessibilityservice.AccessibilityService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The clock over the lock screen. An accessibility service, so that the status bar's buttons can
 * go home, back and to the recent apps; the widget starts and stops it with commands in its intent.
 */
class OnLock_Service : AccessibilityService() {
    private val receiver = OnLock_BroadcastReceiver()
    private var observer: SettingsObserver? = null

    override fun onCreate() {
        super.onCreate()
        alwayswindows.loadSettings(this)
        // applyChanges returns at once while context is null, so context is set before anything
        // can draw.
        context = this
        isServiceRunning = true
        handler = Handler(Looper.getMainLooper())
        // Screen on and off reach only receivers registered in code, as this one is. Battery
        // changes are sticky, so the current battery state arrives right after registering.
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(receiver, filter)
        observer = SettingsObserver(handler)
        // With notifyForDescendants true, a change to any entry under Settings.System reaches the
        // observer, not just a change to the root URI.
        contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer!!)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorListener = faceDownListener
        // The sensor setting is read once, at creation; turning it on later does not register the
        // listener here.
        if (alwayswindows.volumeState.isSensorEnabled) {
            sensorManager!!.registerListener(faceDownListener, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start comes through startForegroundService, so the service goes to the foreground first.
        startForeground(NOTIFICATION_ID, notification())
        // A sticky restart delivers a null intent; the empty bundle fails every check below, so
        // that case runs start().
        val extras = intent?.extras ?: Bundle.EMPTY
        // Checks run in order and the first true extra wins: an intent with both HomeCmd and
        // BackCmd only goes home.
        when {
            extras.getBoolean(ClockWidgetProvider.StopCmd) -> {
                hideOverlays(true)
                removeTicks()
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
            // These three rely on the system's accessibility connection, which exists once the
            // service is enabled in the screen that Permission2Cmd opens.
            extras.getBoolean(ClockWidgetProvider.HomeCmd) -> performGlobalAction(GLOBAL_ACTION_HOME)
            extras.getBoolean(ClockWidgetProvider.BackCmd) -> performGlobalAction(GLOBAL_ACTION_BACK)
            extras.getBoolean(ClockWidgetProvider.RecentCmd) -> performGlobalAction(GLOBAL_ACTION_RECENTS)
            extras.getBoolean(ClockWidgetProvider.DismissCmd) -> hideOverlays(true)
            extras.getBoolean(ClockWidgetProvider.PermissionCmd) ->
                open(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
            extras.getBoolean(ClockWidgetProvider.Permission2Cmd) -> open(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            extras.getBoolean(ClockWidgetProvider.Permission3Cmd) -> open(Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, Darclass.getAdminComponent(this)))
            else -> start()
        }
        return START_STICKY
    }

    private fun start() {
        if (ClockWidgetProvider.remoteViews == null) applyFrame(this, ClockWidgetProvider.STATUS_VIEWS_ID)
        refreshLockScreen(this)
        resetHandler()
    }

    private fun open(intent: Intent) {
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun notification(): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android keeps an existing channel when one with the same id is created again, so each
        // start reuses it. IMPORTANCE_LOW posts the notification without sound.
        manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        return Notification.Builder(this, CHANNEL).setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name)).setOngoing(true).build()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each configuration change, such as a rotation, starts CDummyActivity with bCheckW set;
        // that activity keeps the screen metrics held in the companion.
        val check = Intent(this, CDummyActivity::class.java).putExtra("bCheckW", true)
        startActivity(check.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        // The window is removed before context is cleared, because applyChanges returns at once on
        // a null context and would leave the window on screen.
        hideOverlays(true)
        removeTicks()
        unregisterReceiver(receiver)
        contentResolver.unregisterContentObserver(observer!!)
        sensorManager?.unregisterListener(faceDownListener)
        isServiceRunning = false
        context = null
        super.onDestroy()
    }

    companion object {
        @JvmField val controller = this
        private const val NOTIFICATION_ID = 1
        private const val CHANNEL = "clock"

        /** The running service, or null. */
        var context: Context? = null
        val serviceContext: Context? get() = context
        var isServiceRunning = false

        var sensorManager: SensorManager? = null
        var sensorListener: SensorEventListener? = null
        /**
         * batteryLevel is a percent; temperature is in tenths of a degree, as refreshClockView
         * divides it by 10.
         */
        var batteryLevel = 0L
        var isCharging = false
        var temperature = 0L
        /** Set while the screen is off: the ticks stop. */
        var screenOffFlag = false
        /** Set while the clock is over the lock screen. */
        var lockFlag = false
        /** Cleared while the phone lies face down: the clock is hidden. */
        private var shown = true

        // Screen metrics that CDummyActivity keeps, and the scale against a 1440x2560 screen.
        var isLandscape = false
        var screenWidth = 1440
        var screenHeight = 2560
        var scaleX = 1f
        var scaleY = 1f
        /** Bumped when the screen metrics changed; the overlay is laid out again. */
        var metricsChanges = 0
            set(value) {
                field = value
                // Any assignment, even of the same number, lays the window out again from the
                // current screen size and scales.
                applyChanges()
            }

        /**
         * The infix and binds tighter than ==, so the night bits are masked before the compare.
         * With no running service the mode reads 0 and the result is false.
         */
        val isDarkTheme: Boolean
            get() = (context?.resources?.configuration?.uiMode ?: 0) and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        internal var overlay: LinearLayout? = null
        internal var clockView: TextView? = null
        internal var dateView: TextView? = null
        internal var infoView: TextView? = null
        internal var volumeIcon: ImageView? = null
        private var statusFrame: FrameLayout? = null
        private var handler: Handler? = null

        private val tick = object : Runnable {
            override fun run() {
                refreshClockView()
                // Once screenOffFlag is set, the chain ends after this run, which still draws;
                // resetHandler is what starts it again.
                if (!screenOffFlag) handler?.postDelayed(this, 1000)
            }
        }

        private val faceDownListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // values[2] is acceleration along the axis out of the screen, in m/s². It is about
                // 9.8 lying face up and -9.8 face down, so a reading of -9.6 hides the clock and
                // any value above -7 shows it.
                setShown(event.values[2] > -7f)
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }

        fun setShown(value: Boolean) {
            shown = value
            overlay?.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

        fun resetHandler() {
            screenOffFlag = false
            // The pending tick is removed before posting, so repeated calls keep one chain running
            // instead of adding another each time.
            handler?.removeCallbacks(tick)
            handler?.post(tick)
            context?.let { AlarmReceiver.scheduleAlarm(it, true) }
        }

        fun removeTicks() {
            handler?.removeCallbacks(tick)
        }

        /** Rebuilds the views of that widget id, the status views for -2, and applies them. */
        fun applyFrame(context: Context, widgetId: Int) {
            val manager = AppWidgetManager.getInstance(context)
            ClockWidgetProvider.setRefreshFlag(true)
            ClockWidgetProvider.updateAll(context, manager, manager.getAppWidgetIds(ComponentName(context, ClockWidgetProvider::class.java)))
            updateOverlay()
        }

        fun refreshLockScreen(context: Context) {
            // Set before updateOverlay, since applyChanges removes the window, rather than
            // building it, while lockFlag is false.
            lockFlag = true
            updateOverlay()
        }

        fun hideOverlays(hide: Boolean) {
            lockFlag = !hide
            applyChanges()
        }

        fun restartLockService(context: Context, force: Boolean) {
            ClockWidgetProvider.startLockService(context, force)
        }

        fun sendStopIntent(context: Context, stop: Boolean) {
            val intent = Intent(context, OnLock_Service::class.java)
            // The service reads this extra with getBoolean. Passing stop as false therefore sends
            // no stop command and, with no other extra, runs start().
            intent.putExtra(ClockWidgetProvider.StopCmd, stop)
            ContextCompat.startForegroundService(context, intent)
        }

        fun showToast(context: Context, text: String) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }

        /** Applies the status views into the overlay again, then the settings. */
        fun updateOverlay() {
            val frame = statusFrame
            if (frame != null) {
                // Emptied first, or each apply would stack another copy of the status views in the
                // frame.
                frame.removeAllViews()
                val views = ClockWidgetProvider.remoteViews?.apply(frame.context, frame)
                if (views != null) {
                    frame.addView(views)
                    // These send the same actions as the widget's buttons. A listener set here
                    // replaces any click handling the applied views carry for that id, and an id
                    // the views lack is skipped.
                    views.findViewById<View>(R.id.mybutton)?.setOnClickListener { ClockWidgetProvider.sendHomeAction(it.context) }
                    views.findViewById<View>(R.id.statusback)?.setOnClickListener { ClockWidgetProvider.sendBackAction(it.context) }
                    views.findViewById<View>(R.id.widgetlayoutbg2)?.setOnClickListener { ClockWidgetProvider.sendRecentAction(it.context) }
                    views.findViewById<View>(R.id.widgetlayoutbg3)?.setOnClickListener { ClockWidgetProvider.sendDismissAction(it.context) }
                }
            }
            applyChanges()
        }

        /** Shows or removes the overlay as the flags say, and draws it with the current settings. */
        fun applyChanges() {
            val ctx = context ?: return
            val windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Both lockFlag and the enabled setting must be true. A dismiss clears lockFlag and
            // removes the window even while the setting stays on.
            if (!lockFlag || !alwayswindows.volumeState.enabledFlag) {
                overlay?.let { windowManager.removeView(it) }
                overlay = null
                // Ticks and the volume observer draw nothing while no overlay is shown.
                clockView = null
                volumeIcon = null
                statusFrame = null
                return
            }
            val settings = alwayswindows.volumeState
            // TYPE_APPLICATION_OVERLAY needs the overlay permission that PermissionCmd opens.
            // FLAG_NOT_FOCUSABLE leaves key input to the window below while touches on the overlay
            // still reach its buttons. FLAG_LAYOUT_IN_SCREEN measures x and y from the screen's
            // corner.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            )
            params.gravity = Gravity.TOP or Gravity.START
            // x counts in percents of the width and y in half-percents of the height, with integer
            // division. x 10 and y 40 on a 1440x2560 screen give 144 and 512 pixels.
            params.x = screenWidth * settings.x / 100
            params.y = screenHeight * settings.y / 200
            val root = overlay
            if (root == null) {
                // On the first call the window is added, then updateOverlay fills the new frame
                // and calls back into applyChanges. That call finds the window and draws it, so
                // the recursion ends after one level.
                overlay = buildOverlay(ctx)
                windowManager.addView(overlay, params)
                updateOverlay()
                return
            }
            windowManager.updateViewLayout(root, params)
            val argb = settings.colorValues
            val color = Color.argb(settings.alpha, argb[1], argb[2], argb[3])
            // Size and scale are percents multiplied with the smaller screen scale. Values of 100,
            // 100 and 1 give 64 sp for the clock, while the date and info lines get a third, about
            // 21.3 sp.
            val textSize = 64f * settings.size / 100f * settings.scale / 100f * minOf(scaleX, scaleY)
            val font = alwayswindows.mStateStore.font
            val typeface = if (font.isEmpty()) Typeface.DEFAULT_BOLD else Typeface.createFromAsset(ctx.assets, "fonts/$font.ttf")
            for (view in listOf(clockView, dateView, infoView)) {
                view!!.setTextColor(color)
                view.typeface = typeface
                view.textSize = if (view === clockView) textSize else textSize / 3
            }
            refreshClockView()
            adjustVolumeIcon()
        }

        private fun buildOverlay(context: Context): LinearLayout {
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.visibility = if (shown) View.VISIBLE else View.INVISIBLE
            clockView = TextView(context)
            dateView = TextView(context)
            infoView = TextView(context)
            volumeIcon = ImageView(context)
            statusFrame = FrameLayout(context)
            // Children stack top to bottom: time, date, info line, ringer icon, then the status
            // views.
            for (view in listOf(clockView, dateView, infoView, volumeIcon, statusFrame)) root.addView(view)
            return root
        }

        /** Draws the time, the date and, as the settings ask, the battery and the temperature. */
        fun refreshClockView() {
            val clock = clockView ?: return
            val settings = alwayswindows.volumeState
            val now = Date()
            // The formatter is built from the pattern on each call, so a changed format shows at
            // the next tick; the default HH:mm shows 9:05 pm as 21:05.
            clock.text = SimpleDateFormat(settings.timeFormat, Locale.getDefault()).format(now)
            dateView!!.text = SimpleDateFormat(settings.timeFormat2, Locale.getDefault()).format(now)
            val info = ArrayList<String>()
            // Parts are joined by two spaces: level 85 while charging, with temperature 315, reads
            // "85% charging  31.5°C". With both settings off the line is empty.
            if (settings.isBatteryEnabled) info.add("$batteryLevel%" + if (isCharging) " charging" else "")
            if (settings.isTemperatureEnabled) info.add(String.format(Locale.US, "%.1f°C", temperature / 10f))
            infoView!!.text = info.joinToString("  ")
        }

        /** Shows the ringer volume: the silent icon at 0, the sound icon above, at the volume's level. */
        fun adjustVolumeIcon() {
            val icon = volumeIcon ?: return
            // Read fresh on each call from the ring stream. setImageLevel passes the volume to the
            // drawable, which only a level-aware drawable uses.
            val volume = (icon.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_RING)
            icon.setImageResource(if (volume == 0) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off)
            icon.setImageLevel(volume)
        }
    }
}

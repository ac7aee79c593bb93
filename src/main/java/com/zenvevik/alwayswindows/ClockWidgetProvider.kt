/*
 * Runs a home-screen widget and a status-bar set of remote views, and sends commands to the
 * OnLock_Service foreground service. Update broadcasts reach onUpdate, which calls updateAll.
 * updateAll compares the system's widget ids, plus the pseudo id STATUS_VIEWS_ID, with the ids it
 * saw last time. On any change, or while a refresh is pending, it rebuilds a RemoteViews for each
 * id from the shared settings, caches it in widgetEntries and pushes it through updateEntry. Taps
 * come back to onReceive as ButtonClick actions and either open the alwayswindows activity or
 * toggle the enabled flag and the service. All shared state sits in companion fields that last
 * only as long as the process, and refreshNeeded is the signal that forces a full rebuild.
 */
package com.zenvevik.alwayswindows

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import java.io.File
import java.util.Calendar

/**
 * Android creates a new provider instance for each broadcast, so everything that must outlive one
 * call is kept in the companion object.
 */
class ClockWidgetProvider : AppWidgetProvider() {
    companion object Updater {
        /**
         * Exposes the companion as a static field of ClockWidgetProvider, so Java callers can
         * reach it as ClockWidgetProvider.updater.
         */
        @JvmField val updater = this

        /**
         * Copies the list into a primitive array one element at a time. An empty list gives an
         * empty array.
         */
        private fun toIntArray(intList: List<Int>): IntArray {
            val size = intList.size
            val ints = IntArray(size)
            for (i in 0 until size) {
                ints[i] = intList[i]
            }
            return ints
        }

        /**
         * Removes the first entry equal to id, by value, and reports whether one was found. It
         * returns right after the removal, so the index loop never reads the shortened list.
         * pendingIds must already have been created by updateAll.
         */
        private fun removeId(id: Int): Boolean {
            val size = pendingIds!!.size
            for (i in 0 until size) {
                val pendingId = pendingIds!![i]
                if (pendingId == id) {
                    pendingIds!!.remove(pendingId)
                    return true
                }
            }
            return false
        }

        /**
         * A linear scan by value. addId relies on it to keep pendingIds free of duplicates.
         */
        private fun containsId(id: Int): Boolean {
            val size = pendingIds!!.size
            for (i in 0 until size) {
                if (pendingIds!![i] == id) {
                    return true
                }
            }
            return false
        }

        /**
         * Returns true only when id was not tracked before, and updateAll treats that as a change
         * that needs a rebuild.
         */
        private fun addId(id: Int): Boolean {
            if (containsId(id)) {
                return false
            }
            pendingIds!!.add(id)
            return true
        }

        /**
         * Drops every pending id that is missing from appWidgetIds and returns true if any was
         * dropped. Stale ids are collected first and removed in a second pass, because removing
         * inside a loop bounded by the original size would run past the shrunken list. Example:
         * pendingIds [12, 15, -2] with appWidgetIds [12, -2] collects [15], leaves [12, -2] and
         * returns true.
         */
        private fun removeIds(appWidgetIds: IntArray): Boolean {
            val removeIds = ArrayList<Int>()
            val size = pendingIds!!.size
            for (i in 0 until size) {
                val id = pendingIds!![i]
                var found = false
                for (widgetId in appWidgetIds) {
                    if (widgetId == id) {
                        found = true
                    }
                }
                if (!found) {
                    removeIds.add(id)
                }
            }
            var removedAny = false
            for (removeId in removeIds) {
                if (removeId(removeId)) {
                    removedAny = true
                }
            }
            return removedAny
        }

        /**
         * Looks up a drawable by name at run time. getIdentifier returns 0 when no such resource
         * exists, and callers pass that value straight to setBackgroundResource, where 0 means no
         * background.
         */
        private fun getDrawableId(context: Context, name: String?): Int {
            return context.resources.getIdentifier(name, "drawable", context.packageName)
        }

        /**
         * Drops each holder's bitmap reference before emptying the list. bitmapHolders must be
         * non-null, which updateAll ensures before it calls this.
         */
        private fun clearBitmapHolders() {
            val size = bitmapHolders!!.size
            for (i in 0 until size) {
                bitmapHolders!![i].bitmap = null
            }
            bitmapHolders!!.clear()
        }

        /**
         * Brings the lock service and settings back in step when a refresh is pending, then asks
         * the service to redraw the lock screen. Nothing happens while enabledFlag is off. The
         * flags are reset in this order: day rollover off, widgets enabled on, and timeSet true
         * only when layoutMode is 1. On a failure refreshNeeded stays set and the redraw is
         * skipped, so the next call retries the whole sequence; on success the flag is cleared.
         */
        fun refresh(context: Context?, appWidgetManager: AppWidgetManager) {
            val settings = alwayswindows
            if (!settings.volumeState.enabledFlag) return

            if (isRefreshNeeded) {
                try {
                    // The start is not forced, so it is skipped if the service began running in
                    // the meantime.
                    if (!OnLock_Service.isServiceRunning) {
                        startLockService(context!!, false)
                    } else {
                        OnLock_Service.sendStopIntent(context!!, false)
                    }

                    // Settings are reloaded every time here, while updateAll and onReceive load
                    // them only when isSettingsLoaded is false.
                    settings.loadSettings(context)

                    setDayRolloverFlag(false)
                    setWidgetsEnabledFlag(true)
                    setTimeSetFlag(settings.volumeState.layoutMode == 1)

                    val timeFormat = settings.volumeState.timeFormat
                    val timeFormat2 = settings.volumeState.timeFormat2

                    if (isDayRollover) {
                        if (!hasUnquotedS(timeFormat) && !hasUnquotedS(timeFormat2)) {
                            setDayRolloverFlag(false)
                        }
                    } else {
                        timeFormat.replace("s".toRegex(), "").replace("S".toRegex(), "").trim { it <= ' ' }
                        timeFormat2.replace("s".toRegex(), "").replace("S".toRegex(), "").trim { it <= ' ' }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    setRefreshFlag(true)
                    return
                }
            }

            // The context parameter is nullable, but it must be non-null whenever this line is
            // reached, including when no refresh was pending.
            OnLock_Service.refreshLockScreen(context!!)
            setRefreshFlag(false)
        }

        /**
         * Builds the broadcast sent back to this provider when a view is tapped. Appending
         * appWidgetId to the action makes each widget's intents unequal. Using the view id as the
         * request code separates a tap on the layout from a tap on the button. Together these stop
         * FLAG_UPDATE_CURRENT from overwriting another intent's extras. Example: widget 12's
         * button gets action ButtonClick + "12" and request code R.id.mybutton.
         */
        private fun createClickIntent(context: Context, id: Int, appWidgetId: Int, intIds: IntArray, isButton: Boolean): PendingIntent {
            val intent = Intent(context, ClockWidgetProvider::class.java)
            intent.setAction(ButtonClick + appWidgetId.toString())
            intent.putExtra(ViewId, id)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intIds)
            intent.putExtra(ButtonCmd, isButton)

            return PendingIntent.getBroadcast(context, id, intent, pendingIntentFlags)
        }

        /**
         * Rebuilds one widget's views from scratch and pushes them at once, without touching
         * widgetEntries or pendingIds; onReceive uses it to show a toggle immediately. A non-empty
         * backgroundChoice shows okbg1.png from the app's files directory if that file exists. An
         * empty one shows clockchecko when enabled and clockcheckx when disabled. Any failure sets
         * refreshNeeded so the next updateAll rebuilds everything.
         */
        private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, intIds: IntArray) {
            try {
                // Construct the RemoteViews object
                val views = RemoteViews(context.packageName, R.layout.hellowidget_layout1)

                // Reset the background
                views.setInt(R.id.widgetlayoutbg, "setBackgroundColor", Color.argb(0, 0, 0, 0))
                views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", android.R.color.transparent)
                // Clearing the bitmap as well matters when the choice moves from the image file to
                // a drawable background, because the old image would otherwise still cover it.
                views.setImageViewBitmap(R.id.widgetlayoutbg, null)

                val settings = alwayswindows
                if (!settings.volumeState.backgroundChoice.isEmpty()) {
                    val filename = "okbg1.png"
                    val mFullPath = File(context.filesDir.toString(), filename)
                    if (mFullPath.exists()) {
                        // decodeFile returns null for a file it cannot decode, and that leaves the
                        // image cleared.
                        val mImage = BitmapFactory.decodeFile(mFullPath.absolutePath)
                        views.setImageViewBitmap(R.id.widgetlayoutbg, mImage)
                    }
                } else {
                    if (settings.volumeState.enabledFlag) {
                        views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", getDrawableId(context, "clockchecko"))
                    } else {
                        views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", getDrawableId(context, "clockcheckx"))
                    }
                }

                // colorValues is read as alpha, red, green and blue at indexes 0 to 3, so it must
                // hold at least four entries.
                val argb = settings.volumeState.colorValues
                val color = Color.argb(argb[0], argb[1], argb[2], argb[3])
                views.setInt(R.id.widgetlayout, "setBackgroundColor", color)

                // Choose the button drawable by the brightness of the background color
                if (((argb[1] + argb[2] + argb[3]) > 160 * 3) || (argb[0] == 0)) {
                    views.setInt(R.id.mybutton, "setBackgroundResource", R.drawable.imgbtn_states)
                } else {
                    views.setInt(R.id.mybutton, "setBackgroundResource", R.drawable.imgbtn_states1)
                }

                // Both click intents carry the whole intIds array, so the receiver gets the set of
                // widgets this one was drawn with.
                views.setOnClickPendingIntent(R.id.widgetlayout, createClickIntent(context, R.id.widgetlayout, appWidgetId, intIds, false))
                views.setOnClickPendingIntent(R.id.mybutton, createClickIntent(context, R.id.mybutton, appWidgetId, intIds, true))

                // Instruct the widget manager to update the widget.
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                e.printStackTrace()
                setRefreshFlag(true)
            }
        }

        /**
         * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists.
         * FLAG_IMMUTABLE is added from API 23, the first level that has it, and Android 12 and
         * later reject PendingIntents created without a mutability flag.
         */
        val pendingIntentFlags: Int
            get() {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else PendingIntent.FLAG_UPDATE_CURRENT
            }

        /**
         * Pushes one cached entry. The status entry goes out unchanged. A home-screen entry first
         * gets its background applied again from the current settings on the stored RemoteViews,
         * so a change of backgroundChoice or enabledFlag shows up even when updateAll reused its
         * entries without rebuilding. Failures set refreshNeeded.
         */
        private fun updateEntry(context: Context, appWidgetManager: AppWidgetManager, entry: WidgetEntry) {
            try {
                val widgetId: Int
                val views: RemoteViews?
                if (entry.widgetId == STATUS_VIEWS_ID) {
                    widgetId = entry.widgetId
                    views = entry.views
                } else {
                    // updateAll always sets views on the entries it creates, and the !! relies on
                    // that.
                    views = entry.views!!

                    views.setInt(R.id.widgetlayoutbg, "setBackgroundColor", Color.argb(0, 0, 0, 0))
                    views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", android.R.color.transparent)
                    views.setImageViewBitmap(R.id.widgetlayoutbg, null)

                    val settings = alwayswindows
                    val backgroundChoice = settings.volumeState.backgroundChoice
                    if (!backgroundChoice.isEmpty()) {
                        val filename = "okbg1.png"
                        val mFullPath = File(context.filesDir.toString(), filename)
                        if (mFullPath.exists()) {
                            val mImage = BitmapFactory.decodeFile(mFullPath.absolutePath)
                            views.setImageViewBitmap(R.id.widgetlayoutbg, mImage)
                        }
                    } else {
                        if (settings.volumeState.enabledFlag) {
                            views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", getDrawableId(context, "clockchecko"))
                        } else {
                            views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", getDrawableId(context, "clockcheckx"))
                        }
                    }
                    widgetId = entry.widgetId
                }
                appWidgetManager.updateAppWidget(widgetId, views)
            } catch (e: Exception) {
                e.printStackTrace()
                setRefreshFlag(true)
            }
        }

        /**
         * Reconciles the widget ids and, when needed, rebuilds and pushes every RemoteViews. While
         * the updating flag is set, any further call returns without doing anything. The flag is
         * cleared on both the success path and the failure path.
         */
        fun updateAll(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
            if (updating) return

            updating = true

            // A pending refresh starts both lists over, so every id counts as new below and is
            // added again.
            if (pendingIds == null || isRefreshNeeded) pendingIds = ArrayList()
            if (bitmapHolders == null || isRefreshNeeded) bitmapHolders = ArrayList()
            // widgetEntries is created only here and never replaced, because it is the cache that
            // later calls push again when no rebuild is needed.
            if (widgetEntries == null) widgetEntries = ArrayList()

            val idList = ArrayList<Int>()
            for (id in appWidgetIds) idList.add(id)
            // The status views go along under the pseudo id STATUS_VIEWS_ID, so they are tracked,
            // built and pushed like a widget. Example: appWidgetIds [12, 15] gives mergedIds [12,
            // 15, -2].
            idList.add(STATUS_VIEWS_ID)
            val mergedIds = toIntArray(idList)

            // Any id that left or joined since the last call forces a rebuild. Example: pendingIds
            // [12, 15, -2] with mergedIds [12, -2] removes 15 and sets the flag. The same
            // mergedIds on the next call change nothing, so the cached entries are pushed again as
            // they are.
            if (removeIds(mergedIds)) setRefreshFlag(true)
            for (id in mergedIds) {
                if (addId(id)) setRefreshFlag(true)
            }

            // The rebuild replaces every entry. On a failure the flag stays set and the method
            // returns before pushing anything, and widgetEntries may hold only the entries built
            // so far.
            if (isRefreshNeeded) {
                try {
                    clearBitmapHolders()

                    val settings = alwayswindows
                    if (!settings.isSettingsLoaded) settings.loadSettings(context)

                    widgetEntries!!.clear()
                    for (appWidgetId in mergedIds) {
                        val views: RemoteViews
                        if (appWidgetId == STATUS_VIEWS_ID) {
                            // statusStyle 0 to 7 picks one of eight status-bar layouts; any other
                            // value falls back to the style 3 layout.
                            when (settings.volumeState.statusStyle) {
                                0 -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar)
                                1 -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar1)
                                2 -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar2)
                                3 -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar3)
                                4 -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar4)
                                5 -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar5)
                                6 -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar6)
                                7 -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar7)
                                else -> views = RemoteViews(context.packageName, R.layout.hellowidget_layout_statusbar3)
                            }
                        } else {
                            views = RemoteViews(context.packageName, R.layout.hellowidget_layout1)
                        }

                        views.setInt(R.id.widgetlayoutbg, "setBackgroundColor", Color.argb(0, 0, 0, 0))
                        views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", android.R.color.transparent)
                        views.setImageViewBitmap(R.id.widgetlayoutbg, null)

                        // The background rules differ by entry. With a non-empty backgroundChoice,
                        // a widget shows okbg1.png, while the status views set only their third
                        // background by theme: clockchecko when isDarkTheme is false, clockcheckx
                        // when it is true. With an empty choice, the status views also get
                        // statusrecent on their second background, and a widget gets the name
                        // mipmap/ic_launcher looked up as a drawable.
                        val backgroundChoice = settings.volumeState.backgroundChoice
                        if (!backgroundChoice.isEmpty()) {
                            if (appWidgetId != STATUS_VIEWS_ID) {
                                val filename = "okbg1.png"
                                val mFullPath = File(context.filesDir.toString(), filename)
                                if (mFullPath.exists()) {
                                    val mImage = BitmapFactory.decodeFile(mFullPath.absolutePath)
                                    views.setImageViewBitmap(R.id.widgetlayoutbg, mImage)
                                }
                            } else {
                                if (!OnLock_Service.isDarkTheme) {
                                    views.setInt(R.id.widgetlayoutbg3, "setBackgroundResource", getDrawableId(context, "clockchecko"))
                                } else {
                                    views.setInt(R.id.widgetlayoutbg3, "setBackgroundResource", getDrawableId(context, "clockcheckx"))
                                }
                            }
                        } else {
                            if (appWidgetId == STATUS_VIEWS_ID) {
                                views.setInt(R.id.widgetlayoutbg2, "setBackgroundResource", getDrawableId(context, "statusrecent"))
                                if (!OnLock_Service.isDarkTheme) {
                                    views.setInt(R.id.widgetlayoutbg3, "setBackgroundResource", getDrawableId(context, "clockchecko"))
                                } else {
                                    views.setInt(R.id.widgetlayoutbg3, "setBackgroundResource", getDrawableId(context, "clockcheckx"))
                                }
                            } else {
                                views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", getDrawableId(context, "mipmap/ic_launcher"))
                            }
                        }

                        val argb = settings.volumeState.colorValues
                        val color = Color.argb(argb[0], argb[1], argb[2], argb[3])
                        views.setInt(R.id.widgetlayout, "setBackgroundColor", color)

                        // Example: (255, 200, 180, 150) sums to 530, above 480, and gets
                        // imgbtn_states. (255, 40, 40, 40) sums to 120 and gets imgbtn_states1.
                        // Any color with alpha 0 gets imgbtn_states whatever its channels.
                        if (((argb[1] + argb[2] + argb[3]) > 160 * 3) || (argb[0] == 0)) {
                            views.setInt(R.id.mybutton, "setBackgroundResource", R.drawable.imgbtn_states)
                        } else {
                            views.setInt(R.id.mybutton, "setBackgroundResource", R.drawable.imgbtn_states1)
                        }

                        // STATUS_VIEWS_ID (-2) is below UPDATE_VIEWS_ID (-1), so the status views
                        // are stored for remoteViews to return and get no click intents. Every id
                        // from -1 upward gets both click intents.
                        if (appWidgetId < UPDATE_VIEWS_ID) {
                            setStatusViews(views)
                        } else {
                            views.setOnClickPendingIntent(R.id.widgetlayout, createClickIntent(context, R.id.widgetlayout, appWidgetId, mergedIds, false))
                            views.setOnClickPendingIntent(R.id.mybutton, createClickIntent(context, R.id.mybutton, appWidgetId, mergedIds, true))
                        }
                        val entry = WidgetEntry()
                        entry.views = views
                        entry.widgetId = appWidgetId
                        widgetEntries!!.add(entry)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    setRefreshFlag(true)
                    updating = false
                    return
                }
            }

            // This runs whether or not a rebuild happened, so entries are pushed on every call
            // that gets this far. refreshNeeded is cleared only after all of them have been
            // pushed.
            for (i in widgetEntries!!.indices) {
                updateEntry(context, appWidgetManager, widgetEntries!![i])
            }

            setRefreshFlag(false)

            updating = false
        }

        /**
         * Sets a repeating wake-up alarm that sends ACTION_APPWIDGET_UPDATE, with the current
         * widget ids, to this provider once a day. Using request code 0 and the same intent each
         * time makes a new call replace the previous alarm rather than add another.
         */
        private fun scheduleDailyUpdate(context: Context) {
            val intent = Intent(context, ClockWidgetProvider::class.java)
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            val mgr = AppWidgetManager.getInstance(context)
            val ids = mgr.getAppWidgetIds(ComponentName(context, ClockWidgetProvider::class.java))
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)

            val now = Calendar.getInstance()
            val year = now[Calendar.YEAR]
            val month = now[Calendar.MONTH]
            var day = now[Calendar.DAY_OF_MONTH]
            val hour = now[Calendar.HOUR_OF_DAY]
            val minute = now[Calendar.MINUTE]
            val second = now[Calendar.SECOND]

            // Fire one second after the next midnight
            val secondsPastMidnight = hour * 60*60 + minute * 60 + second
            // Only exactly 00:00:00 counts as before the target, and then today's 00:00:01 is
            // used. Any later time moves to the next day: 23:15:40 on 31 January gives day 32,
            // which the lenient Calendar rolls over to 1 February at 00:00:01.
            if (secondsPastMidnight < 1) {
                now.set(year, month, day, 0, 0, 1)
            } else {
                day += 1
                now.set(year, month, day, 0, 0, 1)
            }

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
            // setRepeating is inexact from API 19 on, so each daily firing may come somewhat after
            // the set time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, now.timeInMillis, AlarmManager.INTERVAL_DAY, alarmIntent!!)
        }

        fun setRefreshFlag(isRefreshNeeded: Boolean) {
            refreshNeeded = isRefreshNeeded
        }

        fun setRedrawFlag(isRefreshNeeded: Boolean) {
            redrawNeeded = isRefreshNeeded
        }

        fun setWidgetsEnabledFlag(value: Boolean) {
            widgetsEnabled = value
        }

        fun setDayRolloverFlag(dayRollover: Boolean) {
            ClockWidgetProvider.dayRollover = dayRollover
        }

        fun setTimeSetFlag(timeSet: Boolean) {
            this.timeSet = timeSet
        }

        fun setStatusViews(s: RemoteViews?) {
            statusRemoteViews = s
        }

        /**
         * The stop request goes through startForegroundService with StopCmd set to true, while
         * starts use false. It is sent only while the service runs.
         */
        fun stopLockService(context: Context) {
            if (!OnLock_Service.isServiceRunning) return

            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(StopCmd, true)

            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * With force true the start is sent even when the service already counts as running;
         * onReceive uses this after enabling. refresh passes false, so a running service gets no
         * second start.
         */
        fun startLockService(context: Context, force: Boolean) {
            if (!force && OnLock_Service.isServiceRunning) return

            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(StopCmd, false)

            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * The status views from the last rebuild, or null before the first one.
         */
        val remoteViews: RemoteViews?
            get() {
                return statusRemoteViews
            }

        val isRefreshNeeded: Boolean
            get() {
                return refreshNeeded
            }

        val isRedrawNeeded: Boolean
            get() {
                return redrawNeeded
            }

        /**
         * Each send*Action method starts the service in the foreground with one boolean command
         * extra set to true, which also starts the service if it is not running.
         */
        fun sendHomeAction(context: Context) {
            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(StopCmd, false)
            intent.putExtra(HomeCmd, true)

            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Unlike the home, back, dismiss and recent actions, the three permission actions put no
         * StopCmd extra.
         */
        fun sendPermissionAction(context: Context, flag: Boolean) {
            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(PermissionCmd, true)

            ContextCompat.startForegroundService(context, intent)
        }

        fun sendPermission2Action(context: Context, flag: Boolean) {
            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(Permission2Cmd, true)

            ContextCompat.startForegroundService(context, intent)
        }

        fun sendPermission3Action(context: Context, flag: Boolean) {
            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(Permission3Cmd, true)

            ContextCompat.startForegroundService(context, intent)
        }

        fun sendBackAction(context: Context) {
            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(StopCmd, false)
            intent.putExtra(BackCmd, true)

            ContextCompat.startForegroundService(context, intent)
        }

        fun sendDismissAction(context: Context) {
            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(StopCmd, false)
            intent.putExtra(DismissCmd, true)

            ContextCompat.startForegroundService(context, intent)
        }

        fun sendRecentAction(context: Context) {
            val intent = Intent(context, OnLock_Service::class.java)
            intent.putExtra(StopCmd, false)
            intent.putExtra(RecentCmd, true)

            ContextCompat.startForegroundService(context, intent)
        }

        val isWidgetsEnabled: Boolean
            get() {
                return ClockWidgetProvider.widgetsEnabled
            }

        val isDayRollover: Boolean
            get() {
                return ClockWidgetProvider.dayRollover
            }

        val isTimeSet: Boolean
            get() = ClockWidgetProvider.timeSet

        // True if the format has an 's' or 'S' outside of a quoted section
        fun hasUnquotedS(str: String): Boolean {
            // opened counts the quotes in the current section. At 1 the reader is inside quotes
            // and characters are skipped. At 2 the closing quote was just read, and the count goes
            // back to 0. Example: "hh 'ss' mm" returns false and "mm:ss" returns true at its first
            // s. A doubled quote '' opens and closes at once, so the text after it counts as
            // unquoted.
            var opened = 0
            for (i in 0.until(str.length)) {
                if (str[i] == '\'') opened++
                if (opened == 1) continue
                if (opened == 2) {
                    opened = 0
                    continue
                }

                if (str[i] == 's' || str[i] == 'S') return true
            }

            return false
        }

        /**
         * Click actions are ButtonClick followed by the widget id, and onReceive accepts any
         * action that contains it.
         */
        const val ButtonClick: String = "okopenthedoor"
        /**
         * ButtonCmd and ViewId are extra keys of click intents; the Cmd keys below are boolean
         * extras of intents sent to OnLock_Service.
         */
        const val ButtonCmd: String = "bButton"
        const val ViewId: String = "viewId"
        const val HomeCmd: String = "bHome"
        const val DismissCmd: String = "bDissmiss"
        const val BackCmd: String = "bBack"
        const val RecentCmd: String = "bRecent"
        const val PermissionCmd: String = "bPermission"
        const val Permission2Cmd: String = "bPermission2"
        const val Permission3Cmd: String = "bPermission3"
        const val StopCmd: String = "isend"
        /**
         * UPDATE_VIEWS_ID serves as the threshold below which an id is treated as the status
         * views; STATUS_VIEWS_ID is the pseudo id they are tracked under.
         */
        const val UPDATE_VIEWS_ID: Int = -1
        const val STATUS_VIEWS_ID: Int = -2

        /**
         * Set while updateAll runs, so a nested call returns at once.
         */
        private var updating = false
        /**
         * Ids seen by the last updateAll, compared with the next call's ids to find widgets that
         * were added or removed; null until the first call.
         */
        private var pendingIds: ArrayList<Int>? = null
        /**
         * Emptied before each rebuild by clearBitmapHolders.
         */
        private var bitmapHolders: ArrayList<BackgroundHolder>? = null
        /**
         * Views per id from the last rebuild, pushed again by every updateAll.
         */
        private var widgetEntries: ArrayList<WidgetEntry>? = null

        /**
         * dayRollover, timeSet and widgetsEnabled are set by refresh and read through
         * isDayRollover, isTimeSet and isWidgetsEnabled.
         */
        private var dayRollover = false
        /**
         * Starts as true so the first updateAll and the first refresh do a full pass. Any failure
         * or widget tap sets it again, and a successful pass clears it.
         */
        var refreshNeeded = true
        private var redrawNeeded = true

        private var timeSet = false
        private var widgetsEnabled = false

        /**
         * Kept so cancelAlarm can reuse the same PendingIntent while the process lives.
         */
        private var alarmIntent: PendingIntent? = null

        private var statusRemoteViews: RemoteViews? = null
    }

    /**
     * super.onReceive first dispatches the standard widget broadcasts to onUpdate and the other
     * callbacks, so by the time an update broadcast reschedules the daily alarm here, updateAll
     * has already run. Disabling the last widget cancels the alarm. Any other action is handled
     * only if it contains ButtonClick.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        val action = intent!!.action
        if (action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            scheduleDailyUpdate(context)
            return
        } else if (action == AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
            cancelAlarm(context)
            return
        } else if (!action!!.contains(ButtonClick)) {
            return
        }

        val extras = intent.extras!!
        val isButton = extras.getBoolean(ButtonCmd)

        // Any tap marks a refresh, so the next updateAll rebuilds all views from the changed
        // state.
        setRefreshFlag(true)

        // The button opens the alwayswindows activity. A tap elsewhere toggles the feature, but
        // from API 23 only if the app may draw overlays and its accessibility service is enabled;
        // otherwise the activity opens and nothing is toggled.
        if (isButton) {
            val myIntent = Intent()
            myIntent.setClass(context, alwayswindows::class.java)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(myIntent)
        } else {
            val settings = alwayswindows
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context) || !settings.isAccessibilityServiceEnabled(context)) {
                    val myIntent = Intent()
                    myIntent.setClass(context, alwayswindows::class.java)
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(myIntent)
                    return
                }
            }
            if (!settings.isSettingsLoaded) settings.loadSettings(context)

            val volumeState = settings.volumeState
            // enabledFlag is flipped first, so the branch below stops or starts the service to
            // match the new value. The start is forced so it is sent even if the service still
            // counts as running.
            volumeState.enabledFlag = !volumeState.enabledFlag
            if (!settings.volumeState.enabledFlag) {
                Updater.stopLockService(context)
            } else {
                Updater.startLockService(context, true)
            }

            OnLock_Service.hideOverlays(true)
            OnLock_Service.applyChanges()

            // Every widget is redrawn at once through updateWidget, which reads the new
            // enabledFlag to choose clockchecko or clockcheckx.
            val mgr = AppWidgetManager.getInstance(context)
            val ids = mgr.getAppWidgetIds(ComponentName(context, ClockWidgetProvider::class.java))

            for (appWidgetId in ids) {
                Updater.updateWidget(context, mgr, appWidgetId, ids)
            }

            settings.setLevelNine(settings.indexValue + 1)
        }
    }

    /**
     * AppWidgetProvider.onUpdate does nothing itself; all drawing happens in updateAll.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        Updater.updateAll(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Nothing is done per deleted widget here. Its id drops out of pendingIds at the next
     * updateAll, because it is no longer among the ids passed in.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }

    private fun cancelAlarm(context: Context) {
        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // alarmIntent lives in memory only. In a new process the same PendingIntent is made
        // again (extras take no part in matching), so the alarm is cancelled all the same.
        val pending = alarmIntent ?: PendingIntent.getBroadcast(context, 0,
            Intent(context, ClockWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE), pendingIntentFlags)
        // Cancelling the PendingIntent as well as the alarm means any copy still held elsewhere
        // can no longer be sent.
        pending.cancel()
        mgr.cancel(pending)
    }

    /**
     * One cached entry: its RemoteViews and the id it is pushed to, which may be STATUS_VIEWS_ID.
     */
    class WidgetEntry {
        var views: RemoteViews? = null
        var widgetId: Int = 0
    }

    /**
     * Holds a bitmap reference that clearBitmapHolders drops before each rebuild.
     */
    class BackgroundHolder {
        var bitmap: Bitmap? = null
    }
}

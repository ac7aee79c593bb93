/*
 * Keeps a repeating wake-up alarm that sends a broadcast back to this receiver every 70 seconds,
 * but only while the shared updater reports that a redraw is needed. scheduleAlarm builds one
 * fixed PendingIntent and uses it both to set the alarm and to cancel it. On each tick, onReceive
 * cancels the alarm when no redraw is needed. Otherwise it reloads settings and either restarts
 * the lock service or cancels the alarm.
 */
package com.zenvevik.alwayswindows

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val upd = ClockWidgetProvider.updater
        // With no redraw needed the alarm is cancelled and nothing else runs, which ends the chain
        // of ticks.
        if (!upd.isRedrawNeeded) {
            scheduleAlarm(context, false)
            return
        }
        // Only the alarm's own action is handled; any other action has no effect here.
        if (action == "com.zenvevik.alwayswindows.revibeservice") {
            val s = alwayswindows.settings
            // Settings are reloaded on each tick, so the restart check sees values saved since the
            // last one.
            s.loadSettings(context)
            if (s.volumeState.isServiceRestartEnabled()) {
                upd.startLockService(context, true)
            } else {
                scheduleAlarm(context, false)
            }
            OnLock_Service.controller.setShown(true)
        }
    }

    companion object {
        fun scheduleAlarm(context: Context, set: Boolean) {
            try {
                val alarmIntent = Intent(context, AlarmReceiver::class.java)
                alarmIntent.action = "com.zenvevik.alwayswindows.revibeservice"
                val upd = ClockWidgetProvider.updater
                // Request code 0 and the fixed action make this PendingIntent match across calls,
                // so cancel removes the alarm that was set earlier.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    alarmIntent,
                    upd.pendingIntentFlags
                )
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                if (set) {
                    // The first fire comes 70000 ms after now on the elapsed clock, then every
                    // 70000 ms, waking the device if asleep. If set is true but no redraw is
                    // needed, nothing is scheduled or cancelled.
                    if (upd.isRedrawNeeded) alarmManager.setRepeating(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 70000,
                        70000,
                        pendingIntent
                    )
                } else alarmManager.cancel(pendingIntent)
            } catch (e: Exception) {
            }
        }
    }
}

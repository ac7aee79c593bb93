package com.zenvevik.alwayswindows

import android.content.Context
import android.view.View

/**
 * Toggles the timeout between 0 and 10. When the value crosses zero, the clock
 * widget is asked to refresh and the lock service rebuilds the overlay.
 */
internal object TimeoutToggleListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val previousValue: Int = alwayswindows.volumeState.timeout
        alwayswindows.volumeState.timeout = if (alwayswindows.volumeState.timeout > 0) 0 else 10
        val newValue: Int = alwayswindows.volumeState.timeout
        // With a non-negative timeout every click crosses zero, so the refresh always runs; a
        // negative timeout becomes 10 without one.
        val crossedZero: Boolean = (previousValue == 0 && newValue > 0) ||
            (previousValue > 0 && newValue == 0)
        if (crossedZero) {
            ClockWidgetProvider.setRefreshFlag(true)
            // Re-applying is skipped while the service has no context.
            if (OnLock_Service.serviceContext != null) {
                val context: Context = OnLock_Service.serviceContext!!
                OnLock_Service.applyFrame(context, -2)
            }
        }
        alwayswindows.backupIndex = alwayswindows.backupIndex + 1
    }
}

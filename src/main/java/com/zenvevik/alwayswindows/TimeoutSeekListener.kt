/*
 * Writes user slider moves into volumeState.timeout. When the value moves between zero and a
 * positive number, it flags the clock widget for refresh. If the lock service holds a context, it
 * also calls applyFrame with -2. backupIndex is bumped on every progress callback, whether or not
 * the user made the change.
 */
package com.zenvevik.alwayswindows

import android.content.Context
import android.widget.SeekBar

/** Timeout slider; crossing zero refreshes the widget and rebuilds the overlay. */
internal class TimeoutSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val previousValue: Int = alwayswindows.volumeState.timeout
            alwayswindows.volumeState.timeout = progress
            // Only the zero boundary counts: 0 to 5 or 5 to 0 triggers the refresh, while 3 to 7
            // does not.
            val crossedZero: Boolean = (previousValue == 0 && progress > 0) ||
                (previousValue > 0 && progress == 0)
            if (crossedZero) {
                ClockWidgetProvider.setRefreshFlag(true)
                if (OnLock_Service.serviceContext != null) {
                    val context: Context = OnLock_Service.serviceContext!!
                    OnLock_Service.applyFrame(context, -2)
                }
            }
        }
        alwayswindows.backupIndex = alwayswindows.backupIndex + 1
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) { }
}

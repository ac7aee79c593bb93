/*
 * Seek bar listener for mStateStore.fastMode that applies ModeFastPicker's zero/non-zero crossing
 * refresh on user drags. The touch-tracking callbacks are empty.
 */
package com.zenvevik.alwayswindows

import android.widget.SeekBar

class ModeSeekBar internal constructor()  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(arg0: SeekBar, p1: Int, fromUser: Boolean) {
        // Programmatic progress changes skip the write and the refresh check, but they still bump
        // listStep.
        if (fromUser) {
            val oldValue = alwayswindows.mStateStore.fastMode
            alwayswindows.mStateStore.fastMode = p1
            // For example, a drag from 3 to 0 triggers the refresh; a drag from 3 to 8 does not.
            if (oldValue == 0 && p1 > 0 || oldValue > 0 && p1 == 0) {
                ClockWidgetProvider.updater.refreshNeeded = true
                if (OnLock_Service.controller.context != null) {
                    OnLock_Service.controller.applyFrame(OnLock_Service.controller.context!!, -2)
                }
            }
        }
        alwayswindows.listStep = alwayswindows.listStep + 1
    }
    override fun onStartTrackingTouch(arg0: SeekBar) {
    }
    override fun onStopTrackingTouch(arg0: SeekBar) {
    }
}

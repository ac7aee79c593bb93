/*
 * Restores the lock service after a device boot: on BOOT_COMPLETED or QUICKBOOT_POWERON it loads
 * the saved settings and starts or stops the service to match, and any other action does nothing.
 */
package com.zenvevik.alwayswindows;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceBootReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNull(intent);
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.QUICKBOOT_POWERON")) {
            alwayswindows.companion.loadSettings(context);
            // The settings are loaded first, then the lock service is started or stopped to match
            // the saved setting.
            if (!alwayswindows.companion.getVolumeState().isServiceEnabled()) {
                ClockWidgetProvider.updater.stopLockService(context);
            } else {
                // The controller's lock flag is set before startLockService is called, so the
                // service starts with the flag already true.
                OnLock_Service.controller.setLockFlag(true);
                ClockWidgetProvider.updater.startLockService(context, true);
            }

        }
    }
}

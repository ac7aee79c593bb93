/*
 * On any observed content change, redraws the clock view when live update is enabled and always
 * re-adjusts the volume icon on the shared controller.
 */
package com.zenvevik.alwayswindows;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public SettingsObserver(Handler handler) {
        super(handler);
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (alwayswindows.companion.getVolumeState().isLiveUpdate()) {
            OnLock_Service.controller.refreshClockView();
        }

        OnLock_Service.controller.adjustVolumeIcon();
    }
}

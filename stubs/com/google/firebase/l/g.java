package com.google.firebase.l;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in: heartbeat storage. Remembers in the app's SharedPreferences when a heartbeat was last
 * sent for each SDK and globally; one is due when none was sent in the last day.
 */
public class g {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String GLOBAL = "fire-global";
    private final SharedPreferences preferences;

    private g(Context context) {
        preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    public static g a(Context context) {
        return new g(context);
    }

    public synchronized boolean d(String sdkName, long now) {
        return due(sdkName, now);
    }

    public synchronized boolean c(long now) {
        return due(GLOBAL, now);
    }

    private boolean due(String key, long now) {
        if (preferences.contains(key) && now - preferences.getLong(key, 0L) < DAY_MILLIS) {
            return false;
        }
        preferences.edit().putLong(key, now).apply();
        return true;
    }
}

/*
 * A short-lived activity that acts on boolean extras when resumed and then finishes itself.
 * bAccount opens sync settings; otherwise bFile opens a file manager. bCheckW re-reads screen
 * metrics into the shared OnLock_Service.controller and, if they changed, redraws overlays and
 * restarts the lock service. Any exception is swallowed, so the activity always closes.
 */
package com.zenvevik.alwayswindows;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class CDummyActivity extends Activity {
    /**
     * Returns true only when orientation, width or height differs from what the controller holds,
     * after storing the new values and scales; for example, 1080x1920 gives scaleX 0.75 and scaleY
     * 0.75, while an unchanged screen returns false and changes nothing.
     */
    private final boolean updateScreenMetrics() {
        Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // Anything but portrait, including undefined, counts as landscape.
        boolean landscape = resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        OnLock_Service.Companion controller = OnLock_Service.controller;
        if (controller.isLandscape() != landscape || controller.getScreenWidth() != width || controller.getScreenHeight() != height) {
            controller.setLandscape(landscape);
            controller.setScreenWidth(displayMetrics.widthPixels);
            controller.setScreenHeight(displayMetrics.heightPixels);
            // scale factors relative to a 1440x2560 reference screen
            controller.setScaleX(controller.getScreenWidth() / 1440.0F);
            controller.setScaleY(controller.getScreenHeight() / 2560.0F);
            return true;
        } else {
            return false;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        Intent in = null;

        try {
            in = this.getIntent();
        } catch (Exception e) {
            ;
        }

        Intent intent;
        try {
            if (in != null && in.getExtras() != null) {
                Bundle extras = in.getExtras();
                Intrinsics.checkNotNull(extras);
                // bAccount is checked first, so when both flags are true only sync settings open;
                // the bCheckW step below still runs in either case.
                boolean openAccounts = extras.getBoolean("bAccount", false);
                extras = in.getExtras();
                Intrinsics.checkNotNull(extras);
                boolean openFiles = extras.getBoolean("bFile", false);
                if (openAccounts) {
                    intent = new Intent("android.settings.SYNC_SETTINGS");
                    this.startActivity(intent);
                } else if (openFiles) {
                    intent = new Intent();
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    // Instead of showing a picker, this resolves the package of the activity that
                    // handles GET_CONTENT for any type and starts that package's launcher intent.
                    // If no activity resolves, the null check throws, the outer catch swallows it
                    // and the bCheckW step is skipped.
                    PackageManager packman = this.getPackageManager();
                    Intrinsics.checkNotNullExpressionValue(packman, "packageManager");
                    ComponentName componentName = intent.resolveActivity(packman);
                    Intrinsics.checkNotNullExpressionValue(componentName, "intent.resolveActivity(packman)");
                    String packageName = componentName.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "intent.resolveActivity(packman).packageName");
                    intent = this.getPackageManager().getLaunchIntentForPackage(packageName);
                    // With no launcher intent, a fixed package is tried through the controller's
                    // context, and a toast with the "none" string is shown when that package is
                    // absent too.
                    if (intent == null) {
                        // fall back to the Samsung file manager
                        OnLock_Service.Companion controller = OnLock_Service.controller;
                        Context serviceContext = controller.getContext();
                        Intrinsics.checkNotNull(serviceContext);
                        Intent launchIntent = serviceContext.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.myfiles");
                        if (launchIntent != null) {
                            serviceContext = controller.getContext();
                            Intrinsics.checkNotNull(serviceContext);
                            serviceContext.startActivity(launchIntent);
                        } else {
                            controller.showToast(this, alwayswindows.companion.getStringByName(this, "none"));
                        }
                    } else {
                        this.startActivity(intent);
                    }
                }

                extras = in.getExtras();
                Intrinsics.checkNotNull(extras);
                boolean checkMetrics = extras.getBoolean("bCheckW", false);
                // updateScreenMetrics runs before the context check, so new metrics are stored
                // even when the controller has no context; the overlay redraw, service restart and
                // metricsChanges increment happen only when both conditions hold.
                if (checkMetrics && this.updateScreenMetrics() && OnLock_Service.controller.getContext() != null) {
                    OnLock_Service.controller.hideOverlays(true);
                    OnLock_Service.controller.updateOverlay();
                    OnLock_Service.controller.restartLockService(OnLock_Service.controller.getContext(), true);
                    OnLock_Service.controller.setMetricsChanges(OnLock_Service.controller.getMetricsChanges() + 1);
                }
            }
        } catch (Exception e) {
            ;
        }

        // Finishing on every path, including after a swallowed exception, keeps this activity from
        // staying on screen.
        this.finish();
    }
}

/*
 * Keeps the shared OnLock_Service.controller in step with screen and battery broadcasts. Each case
 * of the switch on action.hashCode() is followed by an equals check, so only the three exact
 * actions are handled and anything else returns without effect. Battery values are cached on the
 * controller and compared on each broadcast. The clock view is redrawn only when a shown value
 * changes and its setting is on.
 */
package com.zenvevik.alwayswindows;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;

import kotlin.jvm.internal.Intrinsics;

public final class OnLock_BroadcastReceiver extends BroadcastReceiver {
   /**
    * Time of the last temperature change that was allowed to redraw. It starts at 0, so the first
    * change always passes, and it lasts as long as this receiver instance.
    */
   private long lastTemperatureUpdateMillis;

   public void onReceive(Context context, Intent intent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNull(intent);
      String action = intent.getAction();
      if (action != null) {
         AppWidgetManager widgetManager;
         SensorManager sensorManager;
         switch(action.hashCode()) {
         case -2128145023:
            if (!action.equals("android.intent.action.SCREEN_OFF")) {
               return;
            }

            // With the screen off, redraws are paused, widgets are refreshed once, ticks are
            // removed and the revive alarm is cancelled. The accelerometer listener is unregistered so it
            // stops running until the screen comes on again.
            OnLock_Service.controller.setScreenOffFlag(true);
            ClockWidgetProvider.updater.setRedrawFlag(false);
            widgetManager = AppWidgetManager.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(widgetManager, "AppWidgetManager.getInstance(context)");
            ClockWidgetProvider.updater.refresh(context, widgetManager);
            OnLock_Service.controller.removeTicks();
            AlarmReceiver.Companion.scheduleAlarm(context, false);
            // The listener is unregistered whenever both a manager and a listener exist,
            // regardless of the sensor setting.
            if (OnLock_Service.controller.getSensorManager() != null && OnLock_Service.controller.getSensorListener() != null) {
               sensorManager = OnLock_Service.controller.getSensorManager();
               Intrinsics.checkNotNull(sensorManager);
               sensorManager.unregisterListener(OnLock_Service.controller.getSensorListener());
            }
            break;
         case -1538406691:
            if (action.equals("android.intent.action.BATTERY_CHANGED")) {
               // A missing level extra reads as 0, which is treated as a real level and stored if
               // it differs.
               int level = intent.getIntExtra("level", 0);
               if (OnLock_Service.controller.getBatteryLevel() != level) {
                  OnLock_Service.controller.setBatteryLevel(level);
                  if (alwayswindows.companion.getVolumeState().isBatteryEnabled()) {
                     OnLock_Service.controller.refreshClockView();
                  }
               }

               int status = intent.getIntExtra("status", -1);
               // A full battery counts as charging, so going from CHARGING to FULL changes nothing
               // here, and a missing status reads as -1 and counts as not charging. Level and
               // charging changes in one broadcast can each trigger a redraw.
               boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
               if (OnLock_Service.controller.isCharging() != charging) {
                  OnLock_Service.controller.setCharging(charging);
                  if (alwayswindows.companion.getVolumeState().isBatteryEnabled()) {
                     OnLock_Service.controller.refreshClockView();
                  }
               }

               int temperature = intent.getIntExtra("temperature", 0);
               if (OnLock_Service.controller.getTemperature() != temperature) {
                  OnLock_Service.controller.setTemperature(temperature);
                  // The new temperature is stored even when the redraw is throttled. For example,
                  // after a redraw at 10000 ms, a change at 13000 ms is saved but not drawn, and
                  // the next redraw needs a change after 15000 ms, since exactly 5000 ms fails the
                  // strict comparison.
                  long now = System.currentTimeMillis();
                  // redraw for temperature changes at most every 5 seconds
                  if (now - this.lastTemperatureUpdateMillis > 5000L) {
                     this.lastTemperatureUpdateMillis = now;
                     if (alwayswindows.companion.getVolumeState().isTemperatureEnabled()) {
                        OnLock_Service.controller.refreshClockView();
                     }
                  }
               }
            }
            break;
         case -1454123155:
            if (action.equals("android.intent.action.SCREEN_ON")) {
               ClockWidgetProvider.updater.setRedrawFlag(true);
               OnLock_Service.controller.resetHandler();
               if (alwayswindows.companion.getVolumeState().isSensorEnabled()) {
                  // Unregistering before registering leaves the listener on the accelerometer only
                  // once, even if the screen-off path did not run; registration uses the normal
                  // delay.
                  if (OnLock_Service.controller.getSensorManager() != null) {
                     sensorManager = OnLock_Service.controller.getSensorManager();
                     Intrinsics.checkNotNull(sensorManager);
                     sensorManager.unregisterListener(OnLock_Service.controller.getSensorListener());
                     SensorManager registerManager = OnLock_Service.controller.getSensorManager();
                     Intrinsics.checkNotNull(registerManager);
                     SensorEventListener listener = OnLock_Service.controller.getSensorListener();
                     SensorManager defaultSensorManager = OnLock_Service.controller.getSensorManager();
                     Intrinsics.checkNotNull(defaultSensorManager);
                     registerManager.registerListener(listener, defaultSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                  }
               }
            }
         }
      }

   }
}

/*
 * Runs once per app process: it stores three channel name strings in the "SharedPreferences" file,
 * then, on Android O and later, builds and registers three notification channels. Channel 0 is
 * silent, private on the lock screen and has no badge. Channel 3 is silent, hidden on the lock
 * screen and has no badge. Channel 2 is silent, shows fully on the lock screen and shows a badge.
 */
package com.example.batteryalarm;

import alarm.callbacks.NotificationHelper;
import alarm.callbacks.PermissionHelper;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class NotificationApp extends Application {
    @Override
    public final void onCreate()
    {
        super.onCreate();

        final Context context = getApplicationContext();
        if(context != null) {
            final SharedPreferences aliPrefs = context.getSharedPreferences("SharedPreferences", MODE_PRIVATE);
            final SharedPreferences.Editor aliEditor = aliPrefs.edit();
            // Each value is stored under a key equal to its own text.
            aliEditor.putString("myServiceChannel0", "myServiceChannel0");
            aliEditor.putString("myServiceChannel2", "myServiceChannel2");
            aliEditor.putString("myServiceChannel3", "myServiceChannel3");
            aliEditor.apply();
        }
        // Notification channels exist only from Android O; older versions use the per-notification
        // priority and visibility set in ForegroundService.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            CharSequence name = getText(R.string.alarm_notification_channel_title);
            NotificationChannel mChannel = NotificationHelper.createServiceChannel0(name);
            // Each channel is configured before createNotificationChannel, because once a channel
            // exists the system keeps most of its settings and ignores later changes from the app.
            NotificationHelper.silenceChannel(mChannel);
            NotificationHelper.showPrivateOnLockscreen(mChannel);
            NotificationHelper.disableBadge(mChannel);

            CharSequence name3 = getText(R.string.foreground_service_notification_channel_title);
            NotificationChannel mChannel3 = NotificationHelper.createServiceChannel3(name3);
            NotificationHelper.silenceChannel(mChannel3);
            NotificationHelper.hideOnLockscreen(mChannel3);
            NotificationHelper.disableBadge(mChannel3);

            CharSequence name2 = getText(R.string.notification_channel_title);
            NotificationChannel mChannel2 = NotificationHelper.createServiceChannel2(name2);
            NotificationHelper.showFullOnLockscreen(mChannel2);
            NotificationHelper.enableBadge(mChannel2);
            NotificationHelper.silenceChannel(mChannel2);

            NotificationManager mNotificationManager = (NotificationManager) PermissionHelper.getNotificationManager(getApplicationContext());

            // Creating a channel whose id already exists does not reset its settings, so running
            // this on every app start is harmless.
            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.createNotificationChannel(mChannel2);
            mNotificationManager.createNotificationChannel(mChannel3);
        }
    }
}

/*
 * Static helpers that configure notification channels (id, importance, lockscreen visibility,
 * badge, sound), register broadcast receivers with an explicit export flag, start foreground
 * services from a Context, JobIntentService or MainActivity, and build a looping vibration
 * waveform. The channel setters change the passed channel in place and take effect only once the
 * caller submits the channel to a NotificationManager. No state is kept between calls.
 */
package alarm.callbacks;

import app.receiver.ChangeReceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.VibrationEffect;

import com.example.batteryalarm.JobIntentService;
import com.example.batteryalarm.MainActivity;

public abstract class NotificationHelper {
    public static void hideOnLockscreen(NotificationChannel nc) {
        nc.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
    }

    public static void registerStateReceiver(Context context, BatteryBroadcastReceiver r, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver; the
        // other not-exported register methods below use the same flag.
        context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void showFullOnLockscreen(NotificationChannel nc) {
        // lockscreenVisibility VISIBILITY_PUBLIC
        nc.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void enableBadge(NotificationChannel nc) {
        nc.setShowBadge(true);
    }

    public static Notification.Builder createAssetPackNotificationBuilder(Context context) {
        // The channel id must match the one in createAssetPackChannel, or the notification targets
        // a channel that does not exist.
        return new Notification.Builder(context, "playcore-assetpacks-service-notification-channel");
    }

    public static NotificationChannel getOfflineChannel(NotificationManager manager) {
        // Returns null when no channel with this id has been created.
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static NotificationChannel createServiceChannel2(CharSequence name) {
        // Once a channel is submitted the app can no longer change its importance, so HIGH here
        // fixes how this channel alerts.
        return new NotificationChannel("myServiceChannel2", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createAssetPackChannel(String name) {
        return new NotificationChannel("playcore-assetpacks-service-notification-channel", name,
                NotificationManager.IMPORTANCE_LOW);
    }

    public static VibrationEffect createRepeatingWaveform(long[] timings) {
        // Repeat index 0 restarts the pattern from the first timing, so the vibration loops until
        // cancelled; timings alternate off and on durations, starting with an off delay.
        return VibrationEffect.createWaveform(timings, 0);
    }

    public static void silenceChannel(NotificationChannel nc) {
        // A null sound and null attributes make the channel silent; this has to happen before the
        // channel is submitted.
        nc.setSound(null, null);
    }

    public static void registerExportedReceiver(Context context, BatteryBroadcastReceiver r, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver.
        context.registerReceiver(r, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerLocalReceiver(Context context, ChangeReceiver r, IntentFilter filter) {
        context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void startForegroundCompat(Context context, Intent service) {
        // The started service must call startForeground soon after starting, otherwise the system
        // stops the app.
        context.startForegroundService(service);
    }

    public static void startForegroundFromJobService(JobIntentService jobService, Intent service) {
        jobService.startForegroundService(service);
    }

    public static void startForegroundFromMainActivity(MainActivity mainActivity, Intent service) {
        mainActivity.startForegroundService(service);
    }

    public static NotificationChannel createServiceChannel0(CharSequence name) {
        return new NotificationChannel("myServiceChannel0", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void showPrivateOnLockscreen(NotificationChannel nc) {
        nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void registerChannelReceiver(Context context, BatteryBroadcastReceiver r, IntentFilter filter) {
        context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel createServiceChannel3(CharSequence name) {
        return new NotificationChannel("myServiceChannel3", name, NotificationManager.IMPORTANCE_MIN);
    }

    public static void disableBadge(NotificationChannel nc) {
        nc.setShowBadge(false);
    }

    public static void registerUnexportedReceiver(Context context, BatteryBroadcastReceiver r, IntentFilter filter) {
        context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}

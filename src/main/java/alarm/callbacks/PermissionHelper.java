/*
 * Static wrappers for system-service lookups, runtime permission requests, exact wake-up alarms,
 * the cleartext policy, audio output listing and the notification-permission rationale check.
 */
package alarm.callbacks;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.security.NetworkSecurityPolicy;

import com.example.batteryalarm.MainActivity;

public abstract class PermissionHelper {
    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static void requestActivityPermissions(Activity activity, String[] permissions) {
        // 12345 is the request code handed back to the activity's permission result callback to
        // match this request; requestMainPermissions uses 1.
        activity.requestPermissions(permissions, 12345);
    }

    public static void scheduleExactAlarm(AlarmManager alarmManager, long triggerAtMillis, PendingIntent pi) {
        // RTC_WAKEUP takes wall-clock milliseconds since the epoch and wakes the device; the alarm
        // also fires while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                pi
        );
    }

    public static boolean isCleartextPermitted(NetworkSecurityPolicy policy) {
        return policy.isCleartextTrafficPermitted();
    }

    public static void requestMainPermissions(MainActivity mainActivity, String[] permissions) {
        mainActivity.requestPermissions(permissions, 1);
    }

    public static AudioDeviceInfo[] getAudioDevices(AudioManager am) {
        return am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }

    public static boolean shouldShowNotificationRationale(MainActivity mainActivity) {
        // True when the user has denied the permission before without choosing not to be asked
        // again.
        return mainActivity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
    }
}

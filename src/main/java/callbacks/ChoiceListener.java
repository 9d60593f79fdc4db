package callbacks;

import alarm.callbacks.PermissionHelper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.example.batteryalarm.MainActivity;

/**
 * Ticks in the permission dialog (kind 0). Items follow permissionNames: 0 = on top,
 * 1 = notifications, 2 = alarm. A tick leads the user to where that permission is granted; the
 * dialog's own array keeps the tick.
 */
public final class ChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final MainActivity activity;
    public final int kind;

    public ChoiceListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        Log.d("MAIN ACTIVITY", "permission item " + which + " checked: " + isChecked);
        if (!isChecked) {
            return;
        }
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        switch (which) {
            case 0:
                activity.onTopRequested = true;
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
                break;
            case 1:
                // The runtime request works until the user has refused it for good; after that only
                // the app's notification settings can grant it.
                boolean askable = !activity.notificationsRequested || PermissionHelper.shouldShowNotificationRationale(activity);
                activity.notificationsRequested = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && askable
                        && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestMainPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS});
                } else {
                    MainActivity.openAppNotificationSettings(activity);
                }
                break;
            case 2:
                activity.alarmRequested = true;
                activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri));
                break;
        }
    }
}

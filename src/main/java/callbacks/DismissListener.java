package callbacks;

import android.content.DialogInterface;

import com.example.batteryalarm.MainActivity;

/**
 * 0 permissions dialog, 1 update dialog: once dismissed, the activity's field is cleared so the
 * dialog can show again. A newer dialog already in the field is kept.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final int kind;

    public DismissListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            if (activity.permissionsDialog == dialog) {
                activity.permissionsDialog = null;
            }
        } else if (activity.updateDialog == dialog) {
            activity.updateDialog = null;
        }
    }
}

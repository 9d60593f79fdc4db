package alarm.callbacks;

import android.util.Log;

import com.example.batteryalarm.MainActivity;

import consent.FormError;
import consent.FormFailureListener;
import consent.FormLoadListener;
import form.MessageForm;
import tasks.ResultListener;
import update.UpdateInfo;

/**
 * Routes form loads, form failures and update-check results to MainActivity; failures are only
 * logged.
 */
public final class MainActivityCallbacks implements FormLoadListener, FormFailureListener, ResultListener {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void logFailure(FormError formError) {
        boolean resumed = MainActivity.isActive;
        Log.w("MAIN ACTIVITY", formError.errorCode + ": " + formError.message);
    }

    @Override
    public final void attachTo(MessageForm form) {
        MainActivity mainActivity = this.activity;
        boolean resumed = MainActivity.isActive;
        form.show(mainActivity, new ActivityCallback(mainActivity, 1));
    }

    @Override
    public final void onFailure(FormError formError) {
        boolean resumed = MainActivity.isActive;
        Log.w("MAIN ACTIVITY", formError.errorCode + ": " + formError.message);
    }

    @Override
    public final void onResult(Object result) {
        UpdateInfo updateInfo = (UpdateInfo) result;
        MainActivity mainActivity = this.activity;
        boolean resumed = MainActivity.isActive;
        boolean tinted = true;
        // Only availability 2 changes the menu state. Staleness over 30 days also shows the alert,
        // and over 10 tints the icon. For example, 15 days tints without an alert, and null does
        // neither.
        if (updateInfo.availability == 2) {
            Integer days = updateInfo.stalenessDays;
            if (days != null && days.intValue() > 30) {
                mainActivity.showUpdateAlert();
            }
            if (days == null || days.intValue() <= 10) {
                tinted = false;
            }
            mainActivity.updateIconDark = tinted;
            mainActivity.updateAvailable = true;
            mainActivity.invalidateOptionsMenu();
        }
    }
}

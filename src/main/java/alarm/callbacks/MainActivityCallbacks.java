package alarm.callbacks;

import android.util.Log;

import com.example.batteryalarm.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import consent.FormError;
import consent.FormFailureListener;
import consent.FormLoadListener;
import form.MessageForm;
import tasks.ResultListener;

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
        Log.w("MAIN ACTIVITY", formError.errorCode + ": " + formError.message);
    }

    @Override
    public final void attachTo(MessageForm form) {
        MainActivity mainActivity = this.activity;
        form.show(mainActivity, new ActivityCallback(mainActivity, 1));
    }

    @Override
    public final void onFailure(FormError formError) {
        Log.w("MAIN ACTIVITY", formError.errorCode + ": " + formError.message);
    }

    @Override
    public final void onResult(Object result) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        MainActivity mainActivity = this.activity;
        boolean tinted = true;
        // Only an available update changes the menu state. Staleness over 30 days also shows the alert,
        // and over 10 tints the icon. For example, 15 days tints without an alert, and null does
        // neither.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            Integer days = updateInfo.clientVersionStalenessDays();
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

/*
 * Adapts a MainActivity to consent-form and app-update callbacks. Consent failures are only logged
 * at warning level, a loaded consent form is shown over the activity, and an update-check result
 * sets the activity's update fields and rebuilds its options menu.
 */
package alarm.callbacks;

import android.util.Log;

import com.example.batteryalarm.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import tasks.ResultListener;

public final class MainActivityCallbacks implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ResultListener {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("MAIN ACTIVITY", formError.getErrorCode() + ": " + formError.getMessage());
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        MainActivity mainActivity = this.activity;
        // The form is shown over the same activity, with an ActivityCallback built on it to
        // receive the dismissal.
        form.show(mainActivity, new ActivityCallback(mainActivity, 1));
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        Log.w("MAIN ACTIVITY", formError.getErrorCode() + ": " + formError.getMessage());
    }

    @Override
    public final void onResult(Object result) {
        // Assumes the result is an AppUpdateInfo; any other type throws ClassCastException.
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
            // Rebuilds the options menu so the two fields just set take effect; when no update is
            // available, nothing here runs and the menu stays as it was.
            mainActivity.invalidateOptionsMenu();
        }
    }
}

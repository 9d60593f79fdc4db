/*
 * Runs when the consent form closes. It logs the close and, if the form reported one, the error
 * code and message, then loads ads only if the activity's consent information now allows ad
 * requests.
 */
package alarm.callbacks;

import android.util.Log;

import com.example.batteryalarm.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Kind 1: the consent form was dismissed. Ads load once the answer allows requests.
 */
public final class ActivityCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Log.d("MAIN ACTIVITY", "onConsentFormDismissed()");
        if (formError != null) {
            Log.w("MAIN ACTIVITY", formError.getErrorCode() + ": " + formError.getMessage());
        }
        // A close that carried an error still reaches this check, so ads can load after a failed
        // form as long as consent permits requests.
        if (activity.consentInfo.canRequestAds()) {
            activity.loadAds();
        }
    }
}

package callbacks;

import android.util.Log;

import alarm.callbacks.FormLoadCallback;
import alarm.callbacks.MainActivityCallbacks;

import com.example.batteryalarm.MainActivity;

import consent.ConsentInfo;

/**
 * The consent information was answered: the form is loaded when consent is required, or always
 * when keepLoading asks for it again (settings' GDPR switch); otherwise ads load when allowed.
 */
public final class ConsentCallback implements FormLoadCallback {
    public final MainActivity activity;
    public final boolean keepLoading;

    public ConsentCallback(MainActivity activity, boolean keepLoading) {
        this.activity = activity;
        this.keepLoading = keepLoading;
    }

    @Override
    public final void onConsentInfoUpdated() {
        Log.d("MAIN ACTIVITY", "onConsentInfoUpdateSuccess()");
        ConsentInfo info = activity.consentInfo;
        if (keepLoading || info.status == ConsentInfo.REQUIRED) {
            MainActivityCallbacks callbacks = new MainActivityCallbacks(activity);
            info.component.loadForm(activity, callbacks, callbacks);
        } else if (info.canRequestAds()) {
            activity.loadAds();
        }
    }
}

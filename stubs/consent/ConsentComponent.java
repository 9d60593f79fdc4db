// Stand-in for the consent SDK (User Messaging Platform) component. Consent is not required unless
// a test sets formRequired; forms always load.
package consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentComponent {
    public static ConsentComponent instance;
    public final Context context;
    public final ConsentFormFactory consentInfoProvider;
    public final SerialExecutor backgroundExecutor = new SerialExecutor();
    public boolean formRequired;

    private ConsentComponent(Context context) {
        this.context = context;
        consentInfoProvider = new ConsentFormFactory(new ConsentInfo(this));
    }

    public static synchronized ConsentComponent get(Context context) {
        if (instance == null) {
            instance = new ConsentComponent(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * onFailed is ignored and success is always posted to the main thread, whereas the real SDK
     * can report a form load failure.
     */
    public void loadForm(Activity activity, UserMessagingPlatform.OnConsentFormLoadSuccessListener onLoaded,
            UserMessagingPlatform.OnConsentFormLoadFailureListener onFailed) {
        ConsentForm form = new ConsentForm((ConsentInfo) consentInfoProvider.get());
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.onConsentFormLoadSuccess(form));
    }
}

// Stand-in for the consent SDK's ConsentForm: a plain dialog; when the user dismisses it the
// consent counts as obtained and the listener is told.
package form;

import android.app.Activity;
import android.app.AlertDialog;

import consent.ConsentInfo;
import consent.FormDismissListener;

public final class MessageForm {
    private final ConsentInfo info;

    public MessageForm(ConsentInfo info) {
        this.info = info;
    }

    public void show(Activity activity, FormDismissListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Consent form")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    synchronized (info.lock) {
                        info.status = ConsentInfo.OBTAINED;
                    }
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}

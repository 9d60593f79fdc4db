// Stand-in for the consent SDK's ConsentForm: a plain dialog; when the user dismisses it the
// consent counts as obtained and the listener is told.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

import consent.ConsentInfo;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInfo info;

    public ConsentForm(ConsentInfo info) {
        this.info = info;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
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

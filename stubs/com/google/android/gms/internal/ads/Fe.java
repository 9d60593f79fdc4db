// Stand-in for the consent SDK's info-update request: answers "not required" unless a test set
// formRequired on the component; the answer reaches the listener on the main thread. Never fails.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import alarm.callbacks.FormLoadCallback;
import com.google.android.ump.ConsentInformation;
import consent.ConsentComponent;
import consent.ConsentInfo;
import consentparams.ConsentParams;

public final class Fe implements Runnable {
    public final ConsentComponent component;
    public final Activity activity;
    public final ConsentParams params;
    public final FormLoadCallback listener;
    public final ConsentInformation.OnConsentInfoUpdateFailureListener failureListener;

    public Fe(ConsentComponent component, Activity activity, ConsentParams params, FormLoadCallback listener,
            ConsentInformation.OnConsentInfoUpdateFailureListener failureListener) {
        this.component = component;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.failureListener = failureListener;
    }

    @Override
    public void run() {
        ConsentInfo info = (ConsentInfo) component.consentInfoProvider.get();
        synchronized (info.lock) {
            // A form the user already answered keeps its status.
            if (info.status != ConsentInfo.OBTAINED) {
                info.status = component.formRequired ? ConsentInfo.REQUIRED : ConsentInfo.NOT_REQUIRED;
            }
            info.requesting = false;
        }
        new Handler(Looper.getMainLooper()).post(listener::onConsentInfoUpdated);
    }
}

// Stand-in for the consent SDK's ConsentInformation: the listener of a failed info update.
package com.google.android.ump;

public interface ConsentInformation {
    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}

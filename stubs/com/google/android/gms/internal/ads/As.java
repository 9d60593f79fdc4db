// Stand-in for an AdMob SDK internal: its error logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class As {
    public static void q(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

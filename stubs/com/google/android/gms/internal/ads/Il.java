// Stand-in for an AdMob SDK internal: the telephony callback of the network tracker. Compile-only.
package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;

public final class Il extends TelephonyCallback {
    public final km tracker;

    public Il(km tracker) {
        this.tracker = tracker;
    }
}

package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;

// Stand-in for an AdMob SDK internal: the telephony callback of the network tracker. Compile-only.
public final class Il extends TelephonyCallback {
    public final km tracker;

    public Il(km tracker) {
        this.tracker = tracker;
    }
}

// Stand-in for an AdMob SDK internal network tracker.
package com.google.android.gms.internal.ads;

public class km {
    public int networkType;

    public static void h(km tracker, int networkType) {
        tracker.networkType = networkType;
    }
}

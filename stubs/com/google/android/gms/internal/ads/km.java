package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal network tracker.
public class km {
    public int networkType;

    public static void h(km tracker, int networkType) {
        tracker.networkType = networkType;
    }
}

package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal timing reporter interface. Compile-only.
public interface sf {
    void c(int metric, long startMillis);

    void n(int metric, long startMillis, String label);
}

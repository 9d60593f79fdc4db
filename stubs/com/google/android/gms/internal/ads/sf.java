// Stand-in for an AdMob SDK internal timing reporter interface. Compile-only.
package com.google.android.gms.internal.ads;

public interface sf {
    void c(int metric, long startMillis);

    void n(int metric, long startMillis, String label);
}

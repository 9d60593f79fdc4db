// Stand-in for an AdMob SDK internal overlay listener. Compile-only.
package com.google.android.gms.internal.ads;

public interface Tw {
    void r(String event, int code, String message, boolean shown);
}

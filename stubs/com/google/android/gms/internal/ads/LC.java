// Stand-in for an AdMob SDK internal: a settable future. Compile-only.
package com.google.android.gms.internal.ads;

public class LC {
    public Object error;

    public boolean m1(Object failure) {
        error = failure;
        return true;
    }
}

// Stand-in for an AdMob SDK internal future callback. Compile-only.
package com.google.android.gms.internal.ads;

public interface wt {
    void o(Object result);

    void z(Throwable error);
}

package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal future callback. Compile-only.
public interface wt {
    void o(Object result);

    void z(Throwable error);
}

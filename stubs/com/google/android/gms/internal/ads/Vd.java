package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal. Compile-only.
public class Vd {
    public void c(J3 callback) {
    }
}

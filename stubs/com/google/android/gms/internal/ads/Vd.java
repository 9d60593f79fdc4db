// Stand-in for an AdMob SDK internal. Compile-only.
package com.google.android.gms.internal.ads;

public class Vd {
    public void c(J3 callback) {
    }
}

// Stand-in for an AdMob SDK internal broadcast target. Compile-only.
package com.google.android.gms.internal.ads;

public class R5 {
    public void c(int reason) {
    }
}

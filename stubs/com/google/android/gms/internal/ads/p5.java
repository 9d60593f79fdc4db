// Stand-in for an AdMob SDK internal broadcast target. Compile-only.
package com.google.android.gms.internal.ads;

public class p5 {
    public void c() {
    }
}

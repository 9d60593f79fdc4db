package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal broadcast target. Compile-only.
public class p5 {
    public void c() {
    }
}

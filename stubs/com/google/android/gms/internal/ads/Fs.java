package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal: a JavaScript ad session. Compile-only.
public class Fs {
    public void a() {
    }
}

package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal ad event listener. Compile-only.
public interface bf extends ka {
    void O();
}

// Stand-in for an AdMob SDK internal ad event listener. Compile-only.
package com.google.android.gms.internal.ads;

public interface bf extends ka {
    void O();
}

// Stand-in for an AdMob SDK internal: a JavaScript ad session. Compile-only.
package com.google.android.gms.internal.ads;

public class Fs {
    public void a() {
    }
}

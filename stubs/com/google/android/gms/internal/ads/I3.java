// Stand-in for an AdMob SDK internal callback interface. Compile-only.
package com.google.android.gms.internal.ads;

public interface I3 {
    void m(J3 callback);
}

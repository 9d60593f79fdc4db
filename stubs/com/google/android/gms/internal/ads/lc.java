// Stand-in for an AdMob SDK internal receiver host. Compile-only.
package com.google.android.gms.internal.ads;

public class lc {
    public Object q;
    public Object r;

    public void i(Object value) {
    }
}

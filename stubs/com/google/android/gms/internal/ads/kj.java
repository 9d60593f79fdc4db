// Stand-in for an AdMob SDK internal future. Compile-only.
package com.google.android.gms.internal.ads;

public class kj extends LC {
    public Object result;

    public void o1(Object value) {
        result = value;
    }
}

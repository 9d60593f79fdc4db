// Stand-in for an AdMob SDK internal JavaScript session service. Compile-only.
package com.google.android.gms.internal.ads;

public class pq {
    public Object k;
}

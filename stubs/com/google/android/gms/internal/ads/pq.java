package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal JavaScript session service. Compile-only.
public class pq {
    public Object k;
}

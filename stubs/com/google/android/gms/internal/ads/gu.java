package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal overlay event.
public class gu {
    public int a;
    public String b;
}

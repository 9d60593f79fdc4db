// Stand-in for an AdMob SDK internal overlay event.
package com.google.android.gms.internal.ads;

public class gu {
    public int a;
    public String b;
}

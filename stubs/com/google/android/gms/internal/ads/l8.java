// Stand-in for the AdMob SDK's feature switches: all off.
package com.google.android.gms.internal.ads;

public final class l8 {
    public static final l8 a = new l8();
    public static final l8 b = new l8();
    public static final l8 j = new l8();

    public Object s() {
        return Boolean.FALSE;
    }
}

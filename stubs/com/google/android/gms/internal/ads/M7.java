// Stand-in for the AdMob SDK's flag definitions: every flag keeps its default, false.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class M7 {
    public static final Boolean Ka = Boolean.FALSE;
    public static final Boolean La = Boolean.FALSE;
    public static final Boolean bb = Boolean.FALSE;

    public static void a(Context context) {
    }
}

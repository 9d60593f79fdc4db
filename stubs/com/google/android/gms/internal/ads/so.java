// Stand-in for an AdMob SDK internal: the platform version.
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class so {
    public static final int a = Build.VERSION.SDK_INT;
}

// Stand-in for an AdMob SDK internal. Compile-only.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

public final class mF {
    public static Object c(Context context, Intent intent, Tm first, zB second) {
        return intent;
    }
}

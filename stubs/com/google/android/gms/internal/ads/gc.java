// Stand-in for an AdMob SDK internal: query-info generator. It serves nothing. Compile-only.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class gc {
    public final Context context;
    public final int format;
    public final Object request;

    public gc(Context context, int format, Object request) {
        this.context = context;
        this.format = format;
        this.request = request;
    }

    public void j(Object callback) {
    }
}

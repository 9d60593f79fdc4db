// Stand-in for an AdMob SDK internal error value.
package com.google.android.gms.internal.ads;

public final class Sx {
    public final String message;
    public final int code;

    public Sx(String message, int code) {
        this.message = message;
        this.code = code;
    }
}

package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal. Compile-only.
public class Tm {
}

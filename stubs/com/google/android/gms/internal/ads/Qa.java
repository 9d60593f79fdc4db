package com.google.android.gms.internal.ads;

// Stand-in for the AdMob SDK's mediation adapter creator. Compile-only.
public final class Qa {
}

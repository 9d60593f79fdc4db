// Stand-in for the AdMob SDK's mediation adapter creator. Compile-only.
package com.google.android.gms.internal.ads;

public final class Qa {
}

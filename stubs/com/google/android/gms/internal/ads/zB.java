// Stand-in for an AdMob SDK internal. Compile-only.
package com.google.android.gms.internal.ads;

public class zB {
}

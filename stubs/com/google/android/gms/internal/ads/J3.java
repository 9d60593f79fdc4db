// Stand-in for an AdMob SDK internal callback. Compile-only.
package com.google.android.gms.internal.ads;

public class J3 {
}

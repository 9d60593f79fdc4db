package com.google.android.gms.internal.ads;

// Stand-in for an AdMob SDK internal callback. Compile-only.
public class J3 {
}

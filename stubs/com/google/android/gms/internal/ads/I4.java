package com.google.android.gms.internal.ads;

import android.content.pm.PackageManager;

// Stand-in for an AdMob SDK internal: its checksum listener. Compile-only.
public interface I4 extends PackageManager.OnChecksumsReadyListener {
}

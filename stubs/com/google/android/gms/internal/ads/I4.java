// Stand-in for an AdMob SDK internal: its checksum listener. Compile-only.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageManager;

public interface I4 extends PackageManager.OnChecksumsReadyListener {
}

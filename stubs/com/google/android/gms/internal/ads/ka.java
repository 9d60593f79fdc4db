// Stand-in for an AdMob SDK internal event listener. Compile-only.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public interface ka {
    void a(String event, HashMap params);
}

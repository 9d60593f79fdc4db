// Stand-in for an AdMob SDK internal: an event pinger holding base parameters. Compile-only.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Bl {
    public final Map a = new ConcurrentHashMap();

    public void b(Map params, boolean immediate) {
    }
}

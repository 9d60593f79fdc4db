// Stand-in for the AdMob SDK's JavaScript session registry. Compile-only.
package adconfig;

import com.google.android.gms.internal.ads.Fs;

import java.util.HashMap;

public final class SessionRegistry {
    public final HashMap<String, Fs> sessions = new HashMap<>();

    public static void startSession(SessionRegistry registry, String id) {
        registry.sessions.put(id, new Fs());
    }
}

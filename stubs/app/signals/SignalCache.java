// Stand-in for the ads SDK's query signal cache (compile only; nothing in the app starts it).
package app.signals;

import java.util.HashMap;

import android.util.Pair;

public class SignalCache {
    public final HashMap cachedSignals = new HashMap();
    public final HashMap pendingRequests = new HashMap();

    public void deliver(CachedSignal signal, Pair request, boolean fromCache) {
    }
}

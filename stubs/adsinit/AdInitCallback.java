// Stand-in for the AdMob SDK's initialization callback: marks the manager initialized and tells
// every queued listener.
package adsinit;

import java.util.ArrayList;

public final class AdInitCallback {
    public final MobileAdsManager manager;
    public final int kind;

    public AdInitCallback(MobileAdsManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public void onInitialized() {
        ArrayList<InitListener> listeners;
        synchronized (manager.listenerLock) {
            manager.initializing = false;
            manager.initialized = true;
            listeners = new ArrayList<>(manager.pendingListeners);
            manager.pendingListeners.clear();
        }
        for (InitListener listener : listeners) {
            listener.onAdsReady();
        }
    }
}

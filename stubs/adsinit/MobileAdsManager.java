// Stand-in for the AdMob SDK's MobileAds singleton: state the caller locks and reads, and an
// in-process service whose initialization completes. No ad is ever served.
package adsinit;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class MobileAdsManager {
    private static MobileAdsManager instance;
    public final Object listenerLock = new Object();
    public final Object serviceLock = new Object();
    public final ArrayList<InitListener> pendingListeners = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    public AdsService service;

    public static synchronized MobileAdsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsManager();
        }
        return instance;
    }

    // Adapter name to state; the stand-in has no mediation adapters.
    public Map<String, Object> getStatus() {
        return Collections.emptyMap();
    }

    public void ensureService(Context context) {
        if (service == null) {
            service = new AdsService();
        }
    }

    public void initialize(Context context) {
        service.initialize();
    }
}

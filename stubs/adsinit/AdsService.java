// Stand-in for the AdMob SDK's remote ads service: initialization always completes, and the
// registered callback hears it on the main thread.
package adsinit;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public final class AdsService {
    public AdInitCallback initCallback;
    public Object adapterCreator;

    public void registerInitCallback(AdInitCallback callback) throws RemoteException {
        initCallback = callback;
    }

    public void setAdapterCreator(Object creator) throws RemoteException {
        adapterCreator = creator;
    }

    public void initialize() {
        AdInitCallback callback = initCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }
}

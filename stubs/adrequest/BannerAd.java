// Stand-in for the AdMob SDK's banner view: no ad is ever served, every load fails with "no fill" (3)
// on the main thread.
package adrequest;

import android.os.Handler;
import android.os.Looper;

public final class BannerAd {
    public static void load(AdRequest request, AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(3));
    }
}

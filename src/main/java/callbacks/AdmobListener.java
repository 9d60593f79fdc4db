package callbacks;

import android.util.Log;

import adrequest.AdLoadListener;
import adrequest.BannerAd;
import adsinit.InitListener;

import com.example.batteryalarm.MainActivity;

/**
 * Ads are initialised: the banner is loaded with the activity's request. Without an ad the offline
 * banner shows.
 */
public final class AdmobListener implements InitListener, AdLoadListener {
    public final MainActivity activity;

    public AdmobListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdsReady() {
        Log.d("MAIN ACTIVITY", "\tonInitializationComplete()");
        BannerAd.load(activity.adRequest, this);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Log.d("MAIN ACTIVITY", "\tonAdFailedToLoad(" + errorCode + ")");
        activity.showOfflineBanner();
    }
}

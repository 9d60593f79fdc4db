package adsinit;

// Stand-in for the AdMob SDK's initialization-complete listener.
public interface InitListener {
    void onAdsReady();
}

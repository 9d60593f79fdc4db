// Stand-in for the AdMob SDK's initialization-complete listener.
package adsinit;

public interface InitListener {
    void onAdsReady();
}

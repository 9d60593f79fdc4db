// Stand-in for the AdMob SDK's ad listener; the stand-in serves no ad, so only failure is reported.
package adrequest;

public interface AdLoadListener {
    void onAdFailedToLoad(int errorCode);
}

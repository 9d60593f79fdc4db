// Stand-in for the AdMob SDK's flag store as the initializer names it: the same store as adconfig's.
package adsinit;

public final class AdConfig {
    public static final adconfig.AdConfig instance = adconfig.AdConfig.instance;
}

package adsinit;

// Stand-in for the AdMob SDK's flag store as the initializer names it: the same store as adconfig's.
public final class AdConfig {
    public static final adconfig.AdConfig instance = adconfig.AdConfig.instance;
}

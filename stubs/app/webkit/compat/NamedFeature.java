// Stand-in for AndroidX WebKit's ApiFeature: a feature known by a public and an internal name (compile only; nothing in the app starts it).
package app.webkit.compat;

import features.FeatureSupport;

public abstract class NamedFeature {
    public final String publicName;
    public final String internalName;

    public NamedFeature(String publicName, String internalName) {
        this.publicName = publicName;
        this.internalName = internalName;
    }

    public abstract boolean isSupportedByFramework();

    public boolean isSupported() {
        return isSupportedByFramework() || FeatureSupport.isFeatureSupported(internalName);
    }
}

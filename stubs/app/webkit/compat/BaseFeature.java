// Stand-in for AndroidX WebKit's ApiFeature.NoFramework: supported only through the WebView APK (compile only; nothing in the app starts it).
package app.webkit.compat;

public class BaseFeature extends NamedFeature {
    public final int id;

    public BaseFeature(int id, String publicName, String internalName) {
        super(publicName, internalName);
        this.id = id;
    }

    @Override
    public boolean isSupportedByFramework() {
        return false;
    }
}

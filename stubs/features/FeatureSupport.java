// Stand-in for AndroidX WebKit's WebView feature query (compile only; nothing in the app starts it).
package features;

public final class FeatureSupport {
    /** No WebView support-library glue here, so WebView reports no features. */
    public static boolean isFeatureSupported(String feature) {
        return false;
    }
}

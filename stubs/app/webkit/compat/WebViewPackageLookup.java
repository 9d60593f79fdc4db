// Stand-in for AndroidX WebKit's API 26 helper for the current WebView package (compile only; nothing in the app starts it).
package app.webkit.compat;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

public final class WebViewPackageLookup {
    public static PackageInfo getCurrentPackage() {
        return WebView.getCurrentWebViewPackage();
    }
}

// Stand-in for the ads SDK's WebView utilities (compile only; nothing in the app starts it).
package app.webview;

import android.webkit.CookieManager;

public class WebViewUtils {
    public static CookieManager getCookieManager() {
        return CookieManager.getInstance();
    }
}

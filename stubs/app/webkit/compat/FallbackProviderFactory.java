// Stand-in for AndroidX WebKit's IncompatibleApkWebViewProviderFactory, used when the WebView glue cannot load (compile only; nothing in the app starts it).
package app.webkit.compat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class FallbackProviderFactory implements WebViewProviderFactory {
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device.");
    }

    @Override
    public String[] getSupportedFeatureNames() {
        return new String[0];
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device.");
    }
}

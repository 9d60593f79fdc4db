/*
 * The provider factory contract, implemented by both the boundary-backed factory and
 * FallbackProviderFactory, that WebViewFeatureHolder selects.
 */
package app.webkit.compat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getSupportedFeatureNames();

    StaticsBoundaryInterface getStatics();
}

// Stand-in for a merged library holder: a WebView provider factory over the boundary interface, a port wrapper, a dagger delegate (compile only; nothing in the app starts it).
package androidx.fragment.app;

import android.webkit.WebView;

import app.inject.Provider;
import app.webkit.compat.WebViewProviderFactory;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class o_2 implements WebViewProviderFactory {
    public final int type;
    public Object k;

    public o_2(int type, boolean unused) {
        this.type = type;
    }

    public o_2(Object k, int type) {
        this.k = k;
        this.type = type;
    }

    public Object a_4() {
        return ((Provider) k).get();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return null;
    }

    @Override
    public String[] getSupportedFeatureNames() {
        return new String[0];
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return null;
    }
}

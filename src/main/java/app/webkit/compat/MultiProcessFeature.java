/*
 * Reports multi-process WebView support only when three things hold: the parent check passes, the
 * WebView reports MULTI_PROCESS, and the provider statics say multi-process mode is enabled.
 */
package app.webkit.compat;

import features.FeatureSupport;
import webviewinfo.WebViewInfo;

public final class MultiProcessFeature extends BaseFeature {
    public MultiProcessFeature(int featureId, String name, String description) {
        super(featureId, name, description);
    }

    @Override
    public final boolean isSupported() {
        if (!super.isSupported()) {
            return false;
        }
        if (FeatureSupport.isFeatureSupported("MULTI_PROCESS")) {
            int level = WebViewInfo.compatLevel;
            // If this registry entry reports unsupported, the method throws instead of returning
            // false.
            if (!FeatureRegistry.multiProcess.isSupported()) {
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            }
            return WebViewFeatureHolder.factory.getStatics().isMultiProcessEnabled();
        }
        return false;
    }
}

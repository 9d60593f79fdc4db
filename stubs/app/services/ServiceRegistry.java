// Stand-in for the ads SDK's service registry (compile only; nothing in the app starts it).
package app.services;

import app.webview.WebViewUtils;

public class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public final WebViewUtils webViewUtils = new WebViewUtils();
    public final Object clock = new Object();
}

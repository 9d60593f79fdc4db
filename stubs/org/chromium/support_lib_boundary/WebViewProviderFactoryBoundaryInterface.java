// Stand-in for the WebView support library boundary's WebViewProviderFactoryBoundaryInterface (compile only; nothing in the app starts it).
package org.chromium.support_lib_boundary;

public interface WebViewProviderFactoryBoundaryInterface {
}

// Stand-in for the WebView support library boundary's WebMessageBoundaryInterface (compile only; nothing in the app starts it).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler[] getPorts();

    InvocationHandler getMessagePayload();
}

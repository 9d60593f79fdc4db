// Stand-in for the WebView support library boundary's IsomorphicObjectBoundaryInterface (compile only; nothing in the app starts it).
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> peerCreator);
}

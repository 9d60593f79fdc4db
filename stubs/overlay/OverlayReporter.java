// Stand-in for the ads SDK's overlay event reporter (compile only; nothing in the app starts it).
package overlay;

import java.util.Map;

public class OverlayReporter {
    public String sessionKey;
    public Object sessionData;
    public boolean overlayActive;

    public void report(String event, Map params) {
    }
}

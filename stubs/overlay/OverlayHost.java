// Stand-in for the ads SDK's overlay host (compile only; nothing in the app starts it).
package overlay;

import com.google.android.gms.internal.ads.bf;

public class OverlayHost {
    public bf adListener;
}

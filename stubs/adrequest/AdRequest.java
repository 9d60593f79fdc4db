// Stand-in for the AdMob SDK's AdRequest, built from a request builder (BoundaryAdapter type 5).
package adrequest;

import app.webkit.compat.BoundaryAdapter;
import request.AdRequestHolder;

public final class AdRequest extends AdRequestHolder {
    public AdRequest(BoundaryAdapter builder) {
        super(builder);
    }
}

// Stand-in for the AdMob SDK's ad request: keeps the options of the builder it was made from.
package request;

import adconfig.AdRequestOptions;
import app.webkit.compat.BoundaryAdapter;

public class AdRequestHolder {
    public final AdRequestOptions request;

    public AdRequestHolder(BoundaryAdapter builder) {
        request = (AdRequestOptions) builder.target;
    }
}

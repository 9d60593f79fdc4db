// Stand-in for the ads SDK's request parameters for a signals query (compile only; nothing in the app starts it).
package app.request;

import app.client.ClientConfig;
import app.webkit.compat.BoundaryAdapter;
import request.AdRequestHolder;

public class AdRequestParams extends AdRequestHolder {
    public final ClientConfig config = new ClientConfig();

    public AdRequestParams(BoundaryAdapter builder) {
        super(builder);
    }
}

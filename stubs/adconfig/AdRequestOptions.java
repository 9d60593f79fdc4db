// Stand-in for the AdMob SDK's request builder state: network extras and test device ids.
package adconfig;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestOptions {
    public final Bundle extras = new Bundle();
    public final List<String> deviceIds = new ArrayList<>();
}

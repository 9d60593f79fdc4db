// Stand-in for AndroidX LocalBroadcastManager's receiver table (compile only).
package receivers;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.Map;
import java.util.WeakHashMap;

public class ReceiverRegistry {
    public final Map<BroadcastReceiver, IntentFilter> receiverFilters = new WeakHashMap<>();
}

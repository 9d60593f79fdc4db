// Stand-in for AndroidX ContextCompat.registerReceiver(..., RECEIVER_NOT_EXPORTED) for the main screen's receivers.
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverRegistrar {
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}

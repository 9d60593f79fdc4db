// Stand-in for AndroidX ContextCompat.registerReceiver(..., RECEIVER_NOT_EXPORTED) for the service's battery receiver.
package content;

import android.content.Context;
import android.content.IntentFilter;

import alarm.callbacks.BatteryBroadcastReceiver;
import alarm.callbacks.NotificationHelper;

public class ReceiverRegistrar {
    public static void register(Context context, BatteryBroadcastReceiver receiver, IntentFilter filter) {
        NotificationHelper.registerUnexportedReceiver(context, receiver, filter);
    }
}

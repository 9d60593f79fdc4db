// Stand-in for a library broadcast observer (BatteryBroadcastReceiver's default kind) (compile only; nothing in the app starts it).
package observers;

import android.content.Intent;

public interface BroadcastObserver {
    void onBroadcast(Intent intent);
}

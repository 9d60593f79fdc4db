// Stand-in for Play Core's receiver target for BatteryBroadcastReceiver kind 1 (compile only; nothing in the app starts it).
package app.stream;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}

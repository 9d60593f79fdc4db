// Stand-in for WorkManager's BroadcastReceiverConstraintTracker receiver (compile only; nothing in the app starts it).
package app.receiver;

import android.content.BroadcastReceiver;

public abstract class ChangeReceiver extends BroadcastReceiver {
}

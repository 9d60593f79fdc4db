// Stand-in for WorkManager's ConstraintProxyUpdateReceiver (compile only; nothing in the app starts it).
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConstraintProxyUpdateReceiver extends BroadcastReceiver {
    public static final String a = "ConstraintProxyUpdateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

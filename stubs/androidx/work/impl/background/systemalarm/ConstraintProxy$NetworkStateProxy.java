// Stand-in for WorkManager's ConstraintProxy.NetworkStateProxy (top-level here: javac resolves the $ name in the import only so) (compile only; nothing in the app starts it).
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConstraintProxy$NetworkStateProxy extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

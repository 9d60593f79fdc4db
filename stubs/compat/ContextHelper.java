// Stand-in for AndroidX ContextCompat: colour lookup and self permission check on the framework.
package compat;

import android.content.Context;
import android.os.Process;

public class ContextHelper {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

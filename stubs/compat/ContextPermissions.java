// Stand-in for AndroidX ContextCompat.checkSelfPermission (second copy): ContextHelper's check.
package compat;

import android.content.Context;

public class ContextPermissions {
    public static int checkPermission(Context context, String permission) {
        return ContextHelper.checkSelfPermission(context, permission);
    }
}

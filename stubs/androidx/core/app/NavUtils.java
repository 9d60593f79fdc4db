// Stand-in for NavUtils: the parent activity intents that the manifest's parentActivityName gives.
package androidx.core.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class NavUtils {
    public static Intent getParentActivityIntent(Activity activity) {
        Intent intent = activity.getParentActivityIntent();
        if (intent != null) {
            return intent;
        }
        try {
            return getParentActivityIntent(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Intent getParentActivityIntent(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        // Reads only the manifest's parentActivityName, while NavUtils also checks the
        // android.support.PARENT_ACTIVITY meta-data.
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
        if (info.parentActivityName == null) {
            return null;
        }
        return new Intent().setComponent(new ComponentName(component.getPackageName(), info.parentActivityName));
    }
}

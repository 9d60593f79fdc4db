// Stand-in for Play Core's AppUpdateManager implementation.
package updates;

import android.content.Context;

/**
 * Has no methods, unlike Play Core's AppUpdateManager.
 */
public final class UpdateManagerImpl {
    public final Context context;
    public final UpdateInstaller installer;

    public UpdateManagerImpl(Context context) {
        this.context = context;
        this.installer = new UpdateInstaller(context);
    }
}

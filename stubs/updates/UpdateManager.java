// Stand-in for Play Core's app update component: provides one AppUpdateManager implementation.
package updates;

import java.util.function.Supplier;

import playcommon.AppContextHolder;

public final class UpdateManager {
    public final Supplier<Object> implProvider;

    public UpdateManager(AppContextHolder contextHolder) {
        UpdateManagerImpl impl = new UpdateManagerImpl(contextHolder.context);
        implProvider = () -> impl;
    }
}

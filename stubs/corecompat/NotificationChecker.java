// Stand-in for NotificationManagerCompat: whether the user lets the app post notifications.
package corecompat;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationChecker {
    protected final NotificationManager manager;

    public NotificationChecker(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }

    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}

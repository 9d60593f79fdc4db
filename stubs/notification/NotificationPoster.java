// Stand-in for AndroidX NotificationManagerCompat: notifications enabled, and notify through the framework's NotificationManager.
package notification;

import android.app.Notification;
import android.content.Context;

import corecompat.NotificationChecker;

public class NotificationPoster extends NotificationChecker {
    public NotificationPoster(Context context) {
        super(context);
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}

// Stand-in for AndroidX NotificationManagerCompat (second copy): the poster in notification.
package notifications;

import android.app.Notification;
import android.content.Context;

import notification.NotificationPoster;

public class NotificationSender extends NotificationPoster {
    public NotificationSender(Context context) {
        super(context);
    }

    public void post(int id, Notification notification) {
        notify(id, notification);
    }
}

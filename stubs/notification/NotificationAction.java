// Stand-in for AndroidX NotificationCompat.Action (second copy): the action in core.
package notification;

import android.app.PendingIntent;

public class NotificationAction extends core.NotificationAction {
    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        super(icon, title, intent);
    }
}

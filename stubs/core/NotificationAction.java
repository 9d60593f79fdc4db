// Stand-in for AndroidX NotificationCompat.Action: icon, title and intent of a notification button.
package core;

import android.app.PendingIntent;

public class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}

// Stand-in for AndroidX NotificationCompat.Builder (second copy): the builder in core.
package notification;

import android.content.Context;

import core.NotificationBuilderCompat;

public class NotificationBuilder extends NotificationBuilderCompat {
    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }
}

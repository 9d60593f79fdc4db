// Stand-in for AndroidX NotificationCompat.Builder (third copy): the builder in core, with its title field and setDefaults step named as this copy's callers name them.
package notifications;

import android.app.Notification;
import android.content.Context;

import core.NotificationBuilderCompat;

public class NotificationBuilder extends NotificationBuilderCompat {
    public CharSequence title;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public void prepare() {
        applyDefaults();
    }

    @Override
    public Notification build() {
        contentTitle = title;
        return super.build();
    }
}

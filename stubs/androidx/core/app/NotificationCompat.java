// Stand-in for AndroidX NotificationCompat: the Builder keeps the fields the app sets and builds on
// the framework's Notification.Builder; an Action is the icon, title and intent of a button.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

public class NotificationCompat {
    public static class Builder {
        public final Context context;
        public final String channelId;
        public final Notification notification = new Notification();
        public final ArrayList<Action> actions = new ArrayList<>();
        public CharSequence contentTitle;
        public PendingIntent contentIntent;
        public PendingIntent fullScreenIntent;
        public int visibility;
        public int priority;
        public int color;
        public String category;
        public boolean showWhen = true;
        public boolean silent;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            notification.when = System.currentTimeMillis();
        }

        public static CharSequence limitLength(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }

        public void setFlag(int mask, boolean value) {
            if (value) {
                notification.flags |= mask;
            } else {
                notification.flags &= ~mask;
            }
        }

        public void setSilent(boolean silent) {
            this.silent = silent;
        }

        public void applyDefaults() {
            notification.defaults = Notification.DEFAULT_ALL;
        }

        /**
         * Only the ongoing and high-priority flags reach the framework builder, and the sound is
         * left out, while NotificationCompat also carries auto-cancel, only-alert-once and the
         * sound.
         */
        public Notification build() {
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setWhen(notification.when)
                    .setSmallIcon(notification.icon)
                    .setVibrate(notification.vibrate)
                    .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                    .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setDefaults(notification.defaults)
                    .setContentTitle(contentTitle)
                    .setContentIntent(contentIntent)
                    .setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setPriority(priority)
                    .setShowWhen(showWhen)
                    .setCategory(category)
                    .setColor(color)
                    .setVisibility(visibility)
                    .setSilent(silent);
            for (Action action : actions) {
                builder.addAction(new Notification.Action.Builder(action.icon, action.title, action.intent).build());
            }
            return builder.build();
        }
    }

    /**
     * Keeps only icon, title and intent, while NotificationCompat's Action also carries extras and
     * remote inputs.
     */
    public static class Action {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent intent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.intent = intent;
        }
    }
}

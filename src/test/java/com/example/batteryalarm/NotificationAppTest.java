/*
 * Checks that the manifest's application class is NotificationApp and that creating it registers
 * three notification channels. The channels differ in importance, lock-screen visibility and
 * badge, and none has a sound. Robolectric creates the application before the test runs, so the
 * channels exist without any call from the test.
 */
package com.example.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationAppTest {
    @Test
    public void applicationFromManifestCreatesTheThreeChannels() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NotificationApp);
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        // Channel 0 is default importance and private on the lock screen, with no badge.
        NotificationChannel alarm = manager.getNotificationChannel("myServiceChannel0");
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, alarm.getImportance());
        assertEquals(Notification.VISIBILITY_PRIVATE, alarm.getLockscreenVisibility());
        assertFalse(alarm.canShowBadge());
        assertNull(alarm.getSound());

        // Channel 2 is high importance and public, and it is the only one of the three that shows
        // a badge.
        NotificationChannel general = manager.getNotificationChannel("myServiceChannel2");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, general.getImportance());
        assertEquals(Notification.VISIBILITY_PUBLIC, general.getLockscreenVisibility());
        assertTrue(general.canShowBadge());
        assertNull(general.getSound());

        // Channel 3 is minimum importance and secret, and it takes its name from the string
        // resource foreground_service_notification_channel_title.
        NotificationChannel service = manager.getNotificationChannel("myServiceChannel3");
        assertEquals(NotificationManager.IMPORTANCE_MIN, service.getImportance());
        assertEquals(Notification.VISIBILITY_SECRET, service.getLockscreenVisibility());
        assertFalse(service.canShowBadge());
        assertNull(service.getSound());
        assertEquals(app.getString(R.string.foreground_service_notification_channel_title), service.getName());
    }
}

/*
 * Drives ForegroundService end to end under Robolectric. It starts the service from the main
 * screen and raises a low-battery alarm with notification, sound and vibration. It then ends the
 * alarm by timeout, recovery, power connection, the notification's stop action or the cancel
 * button, and checks the receivers that restart the service or reopen the main screen. Static
 * helpers start the service with an input text and send battery broadcasts, and
 * BatteryAlarmRulesTest reuses them. Results are read from shadows of the notification, alarm and
 * media services, from broadcasts sent to the main screen and from the shared preference files.
 */
package com.example.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {
    /**
     * Id under which the service posts the alarm notification, separate from the foreground
     * notification's 5212.
     */
    static final int ALARM_ID = 1234;
    Application app;
    SharedPreferences state;
    SharedPreferences settings;
    NotificationManager notifications;
    AlarmManager alarms;

    /**
     * Resets the static state shared with the service and activity, and grants notification and
     * overlay permissions. It also gives the default alarm ringtone (RingtoneManager.TYPE_ALARM) a
     * 60-second length so the service's player can prepare it.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ForegroundService.foregroundActive = false;
        ForegroundService.alarmPlayers = new MediaPlayer[]{null, null, null};
        ForegroundService.vibrator = null;
        MainActivity.isActive = false;
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(4)), new MediaInfo(60000, 0));
        state = app.getSharedPreferences("SharedPreferences", 0);
        settings = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        notifications = app.getSystemService(NotificationManager.class);
        alarms = app.getSystemService(AlarmManager.class);
    }

    /**
     * Builds and creates the service, then delivers one start command with flags 0 and start id 1.
     * The extra is the notification text the service reads; the value stop shuts the service down,
     * as a later test shows.
     */
    static ServiceController<ForegroundService> startService(Context context, String extra) {
        Intent intent = new Intent(context, ForegroundService.class).putExtra("notificationInputText", extra);
        return Robolectric.buildService(ForegroundService.class, intent).create().startCommand(0, 1);
    }

    /**
     * A negative level sends the broadcast without level and plugged extras, as a power-connected
     * broadcast has none. Idling the main looper lets registered receivers run before the caller
     * asserts.
     */
    static void battery(Context context, String action, int level, int plugged) {
        Intent intent = new Intent(action);
        if (level >= 0) {
            intent.putExtra("level", level).putExtra("plugged", plugged);
        }
        context.sendBroadcast(intent);
        idleMainLooper();
    }

    /**
     * Collects, in sending order, the action extra of each broadcast aimed at the main screen, so
     * tests can compare the showButton, removeButton and closeMainActivity sequence.
     */
    List<String> mainScreenActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("myGeneralReceiverAction".equals(intent.getAction())) {
                actions.add(intent.getStringExtra("action"));
            }
        }
        return actions;
    }

    /**
     * Returns the first scheduled alarm whose pending intent targets the given component class, or
     * null when none does.
     */
    ScheduledAlarm alarmFor(Class<?> target) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (target.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Starts the service and reports 20 percent unplugged, which is below the low bound, so an
     * alarm follows whenever the rules allow it.
     */
    ForegroundService raiseLowAlarm() {
        ForegroundService service = startService(app, "Just for possibility").get();
        battery(app, Intent.ACTION_BATTERY_CHANGED, 20, 0);
        return service;
    }

    @Test
    public void mainScreenStartsServiceWithNotificationReceiverAndRepeatAlarm() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up the main screen must itself start the service. The intent it sent is then
        // run, so the test checks exactly what the screen asked for.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), start.getComponent().getClassName());
        ForegroundService service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1).get();

        assertTrue(ForegroundService.foregroundActive);
        assertEquals(5212, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("myServiceChannel0", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_POWER_CONNECTED)));
        ScheduledAlarm restart = alarmFor(AlarmReceiver2.class);
        assertEquals(5, shadowOf(restart.operation).getRequestCode());
        assertEquals(30 * 60000L, restart.interval);
    }

    @Test
    public void lowBatteryRaisesAlarmThatEndsAfterDuration() {
        ForegroundService service = raiseLowAlarm();

        // The alarm notification has the low-battery title and a stop action, and carries a
        // full-screen intent. Alongside it, a looping player on the default alarm ringtone and
        // vibration start, both flags are set, and showButton is sent once.
        Notification alarm = shadowOf(notifications).getNotification(ALARM_ID);
        assertEquals(app.getString(R.string.lowBatteryWarning), alarm.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.stop_alarm), alarm.actions[0].title.toString());
        assertNotNull(alarm.fullScreenIntent);
        Vibrator vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        MediaPlayer player = ForegroundService.alarmPlayers[0];
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(RingtoneManager.getDefaultUri(4), shadowOf(player).getSourceUri());
        assertTrue(state.getBoolean("alarmed", false));
        assertTrue(state.getBoolean("alarmOn", false));
        assertEquals(List.of("showButton"), mainScreenActions());

        // Advancing the main looper 15 seconds outlasts the alarm's duration. Vibration stops, the
        // player is released and its slot cleared, the notification loses its actions, and an
        // AlarmReceiver alarm with request code 3 is scheduled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(ForegroundService.alarmPlayers[0]);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(shadowOf(notifications).getNotification(ALARM_ID).actions);
        assertEquals(3, shadowOf(alarmFor(AlarmReceiver.class).operation).getRequestCode());
    }

    @Test
    public void noAlarmDuringCall() {
        app.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
        raiseLowAlarm();

        // An ongoing call suppresses everything: no notification, no player, alarmOn never set and
        // nothing sent to the main screen.
        assertNull(shadowOf(notifications).getNotification(ALARM_ID));
        assertNull(ForegroundService.alarmPlayers[0]);
        assertFalse(state.getBoolean("alarmOn", false));
        assertTrue(mainScreenActions().isEmpty());
    }

    @Test
    public void checkIntervalFollowsLevel() {
        startService(app, "Just for possibility");
        battery(app, Intent.ACTION_BATTERY_CHANGED, 40, 0);

        // Level 40 unplugged gives a 7-minute interval. It is stored under
        // repeatLevelRestartForeground and becomes the AlarmReceiver2 repeat interval; the 3
        // passed here is only the read's fallback.
        assertEquals(7, state.getInt("repeatLevelRestartForeground", 3));
        assertEquals(7 * 60000L, alarmFor(AlarmReceiver2.class).interval);
    }

    @Test
    public void backInRangeEndsAlarm() {
        raiseLowAlarm();
        MediaPlayer player = ForegroundService.alarmPlayers[0];
        // Level 50 lies back between the bounds, so the alarm ends. The player is released,
        // removeButton follows showButton, the notification is cancelled and both flags are
        // cleared.
        battery(app, Intent.ACTION_BATTERY_CHANGED, 50, 0);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(List.of("showButton", "removeButton"), mainScreenActions());
        assertNull(shadowOf(notifications).getNotification(ALARM_ID));
        assertFalse(state.getBoolean("alarmed", true));
        assertFalse(state.getBoolean("alarmOn", true));
    }

    @Test
    public void powerConnectedClearsTriggerAndStopsAlarm() {
        ForegroundService service = raiseLowAlarm();
        MediaPlayer player = ForegroundService.alarmPlayers[0];
        // A power-connected broadcast carries no level. It clears the trigger, marks the main
        // screen to be opened from the service, and ends the alarm and its notification.
        battery(app, Intent.ACTION_POWER_CONNECTED, -1, -1);

        assertFalse(state.getBoolean("batteryLevelTrigger", true));
        assertTrue(state.getBoolean("openingMainActivityFromForeground", false));
        // The wake lock is checked through its private flags field, which must combine a bright
        // screen lock with waking the device.
        assertEquals(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                (int) ReflectionHelpers.getField(service.alarmWakeLock, "mFlags"));
        assertNull(shadowOf(notifications).getNotification(ALARM_ID));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(state.getBoolean("alarmOn", true));
    }

    @Test
    public void stopActionSilencesAlarmAndClosesMainScreen() throws Exception {
        raiseLowAlarm();
        MediaPlayer player = ForegroundService.alarmPlayers[0];
        // Turning on closeMainActivity_switch and marking the main screen active makes the stop
        // action also ask that screen to close, after removeButton.
        settings.edit().putBoolean("closeMainActivity_switch", true).apply();
        MainActivity.isActive = true;
        shadowOf(notifications).getNotification(ALARM_ID).actions[0].actionIntent.send();
        idleMainLooper();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(state.getBoolean("alarmOn", true));
        assertEquals(List.of("showButton", "removeButton", "closeMainActivity"), mainScreenActions());
    }

    @Test
    public void cancelButtonStopsAlarm() {
        raiseLowAlarm();
        MediaPlayer player = ForegroundService.alarmPlayers[0];
        // Opening the main screen while the alarm sounds places one cancel button. Clicking it
        // removes the button and releases the player.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, activity.buttonPlace.getChildCount());

        activity.buttonPlace.getChildAt(0).performClick();
        assertEquals(0, activity.buttonPlace.getChildCount());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(state.getBoolean("alarmOn", true));
    }

    @Test
    public void generalReceiverActsOnMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout place = activity.buttonPlace;
        ForegroundService service = startService(app, "Just for possibility").get();

        // Each broadcast reaches the screen only after the looper is idled. showButton adds one
        // child, removeButton takes it away, and closeMainActivity finishes the activity.
        service.sendMainButtonBroadcast("showButton");
        idleMainLooper();
        assertEquals(1, place.getChildCount());
        service.sendMainButtonBroadcast("removeButton");
        idleMainLooper();
        assertEquals(0, place.getChildCount());
        service.sendMainButtonBroadcast("closeMainActivity");
        idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alarmReceiverOpensMainScreenOrShowsButton() {
        // With the main screen inactive, the receiver starts it with the new-task flag, which
        // Android requires when an activity is started from a non-activity context.
        new AlarmReceiver().onReceive(app, new Intent());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With the screen active and the trigger set, the receiver sends showButton instead of
        // starting another activity.
        MainActivity.isActive = true;
        state.edit().putBoolean("batteryLevelTrigger", true).apply();
        new AlarmReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("showButton"), mainScreenActions());
    }

    @Test
    public void serviceIsRestartedByWatchdogAndAfterDestroy() {
        // The watchdog receiver starts the service directly.
        new AlarmReceiver2().onReceive(app, new Intent());
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Destroying the service schedules an alarm targeting the service, with request code 4 and
        // allowed while idle. It also starts JobIntentService, which, when run, starts the service
        // again with a myTag extra.
        startService(app, "Just for possibility").destroy();
        ScheduledAlarm restart = alarmFor(ForegroundService.class);
        assertEquals(4, shadowOf(restart.operation).getRequestCode());
        assertTrue(restart.allowWhileIdle);
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(JobIntentService.class.getName(), job.getComponent().getClassName());
        Robolectric.buildService(JobIntentService.class, job).create().startCommand(0, 1);
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), restarted.getComponent().getClassName());
        assertEquals("this is a test", restarted.getStringExtra("myTag"));
    }

    @Test
    public void stopExtraAndLostPermissionStopService() {
        ForegroundService service = startService(app, "Just for possibility").get();
        // A start command whose text is stop, with start id 2, leaves the foreground, stops the
        // service and unregisters the power receiver.
        service.onStartCommand(new Intent().putExtra("notificationInputText", "stop"), 0, 2);
        assertFalse(ForegroundService.foregroundActive);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_POWER_CONNECTED)));

        service = startService(app, "Just for possibility").get();
        // Losing the overlay permission is noticed on the next battery broadcast: the service
        // stops itself and stores allowPermissionOnTop as false.
        ShadowSettings.setCanDrawOverlays(false);
        battery(app, Intent.ACTION_BATTERY_CHANGED, 50, 0);
        assertFalse(ForegroundService.foregroundActive);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(state.getBoolean("allowPermissionOnTop", true));

        // before Android 6.0 the overlay permission is granted at install
        startService(app, "Just for possibility");
        // SDK 22 is set only around the broadcast and set back to 35 before the asserts. At that
        // level the service keeps running and stores the permission as allowed, even though the
        // overlay shadow still reports no permission.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        battery(app, Intent.ACTION_BATTERY_CHANGED, 50, 0);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertTrue(ForegroundService.foregroundActive);
        assertTrue(state.getBoolean("allowPermissionOnTop", false));
    }
}

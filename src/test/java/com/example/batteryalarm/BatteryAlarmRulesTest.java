/*
 * Checks the service's alarm rules under Robolectric. It covers which battery level and plug state
 * set the trigger, when an alarm may sound, and how the check interval follows the level. It also
 * checks how stopAlarm releases players and resets flags, and that the repeat restart alarm is
 * replaced rather than duplicated and is cancelled when the master switch is off. Helpers from
 * ForegroundServiceTest start the service and send battery broadcasts, and each test reads its
 * results back from the two shared preference files.
 */
package com.example.batteryalarm;

import static com.example.batteryalarm.ForegroundServiceTest.battery;
import static com.example.batteryalarm.ForegroundServiceTest.startService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.LinearLayout;

import app.webkit.compat.BoundaryAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSettings;

import java.time.Instant;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BatteryAlarmRulesTest {
    Application app;
    SharedPreferences state;
    SharedPreferences settings;
    TimeZone zone = TimeZone.getDefault();

    /**
     * Static fields of the service and activity outlive a single test in the same process, so each
     * is reset here. Overlay and exact-alarm permissions are granted, and every media source
     * reports a 60-second length so players can be prepared.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ForegroundService.foregroundActive = false;
        ForegroundService.alarmPlayers = new MediaPlayer[]{null, null, null};
        MainActivity.isActive = false;
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
        state = app.getSharedPreferences("SharedPreferences", 0);
        // The second file follows the default preferences naming of package name plus
        // _preferences, which is where the settings switches are read from.
        settings = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }

    /**
     * The default time zone is JVM-wide, so the zone replaced by setLocalTime must be restored for
     * later tests.
     */
    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Clears alarmed and the trigger flag first, so each call judges one broadcast on its own,
     * then returns whether that broadcast set the trigger.
     */
    boolean triggers(int level, int plugged) {
        state.edit().putBoolean("alarmed", false).putBoolean("batteryLevelTrigger", false).apply();
        battery(app, Intent.ACTION_BATTERY_CHANGED, level, plugged);
        return state.getBoolean("batteryLevelTrigger", false);
    }

    @Test
    public void alarmConditionsAtLimits() {
        startService(app, "Just for possibility");
        // With default settings the bounds work out to 25 and 85. 25 unplugged triggers and 26
        // does not. 85 with plugged value 2 triggers, but 84 plugged and 85 unplugged do not. A
        // plugged value of -1 never triggers, at either end.
        assertTrue(triggers(25, 0));
        assertFalse(triggers(26, 0));
        assertTrue(triggers(85, 2));
        assertFalse(triggers(84, 1));
        assertFalse(triggers(85, 0));
        assertFalse(triggers(10, -1));
        assertFalse(triggers(90, -1));
    }

    /**
     * Builds a fixed-offset zone in which the current instant reads as hour:minute local time.
     * Example: if UTC time of day is 10:00 and 23:30 is wanted, the offset is 13.5 h. That is more
     * than half a day, so it is shifted down to -10.5 h, which keeps it a valid offset.
     */
    void setLocalTime(int hour, int minute) {
        long dayMs = 24 * 3600000L;
        long offset = Math.floorMod((hour * 60 + minute) * 60000L - Instant.now().toEpochMilli() % dayMs, dayMs);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > dayMs / 2 ? offset - dayMs : offset), "test"));
    }

    @Test
    public void isAlarmAllowedRules() {
        ForegroundService service = startService(app, "Just for possibility").get();
        assertTrue(service.isAlarmAllowed(app));

        // An ongoing call blocks the alarm. The mode is set back to normal so the checks below see
        // only the night rule.
        app.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
        assertFalse(service.isAlarmAllowed(app));
        app.getSystemService(AudioManager.class).setMode(AudioManager.MODE_NORMAL);

        // With night mode on, 23:30 and 6:30 fall inside the quiet period and 7:30 does not, so
        // the period ends somewhere between 6:30 and 7:30.
        settings.edit().putBoolean("nightMode_switch", true).apply();
        setLocalTime(23, 30);
        assertFalse(service.isAlarmAllowed(app));
        setLocalTime(6, 30);
        assertFalse(service.isAlarmAllowed(app));
        setLocalTime(7, 30);
        assertTrue(service.isAlarmAllowed(app));

        // Once an alarm has been raised, the alarmed flag blocks another one even at an allowed
        // hour.
        state.edit().putBoolean("alarmed", true).apply();
        assertFalse(service.isAlarmAllowed(app));
    }

    int repeatMinutesAt(ForegroundService service, int level, int plugged) {
        battery(app, Intent.ACTION_BATTERY_CHANGED, level, plugged);
        return service.repeatMinutes;
    }

    @Test
    public void repeatMinutesInterpolateAndClamp() {
        ForegroundService service = startService(app, "Just for possibility").get();
        // With default settings, 40 unplugged and 70 plugged both give 7 minutes, 60 gives 15, and
        // 10 gives 1.
        assertEquals(7, repeatMinutesAt(service, 40, 0));
        assertEquals(7, repeatMinutesAt(service, 70, 1));
        assertEquals(15, repeatMinutesAt(service, 60, 0));
        assertEquals(1, repeatMinutesAt(service, 10, 0));

        // minLevel2 and maxLevel2 change the range the interval is derived from. Within 10..90,
        // level 49 gives 15; within the narrow 40..50, level 45 gives 1.
        settings.edit().putInt("minLevel2", 10).putInt("maxLevel2", 90).apply();
        assertEquals(15, repeatMinutesAt(service, 49, 0));
        settings.edit().putInt("minLevel2", 40).putInt("maxLevel2", 50).apply();
        assertEquals(1, repeatMinutesAt(service, 45, 0));
    }

    @Test
    public void stopAlarmReleasesPlayersAndResetsFlags() throws Exception {
        MediaPlayer first = new MediaPlayer();
        MediaPlayer last = new MediaPlayer();
        for (MediaPlayer player : new MediaPlayer[]{first, last}) {
            player.setDataSource("alarm.ogg");
            player.prepare();
            player.start();
        }
        MediaPlayer[] players = {first, null, last};
        LinearLayout parent = new LinearLayout(app);
        Button button = new Button(app);
        parent.addView(button);
        ForegroundService.vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        ForegroundService.vibrator.vibrate(new long[]{500, 500}, 0);

        // With a button given, the call detaches the button from its parent and stops vibration,
        // while the first player is still playing afterwards.
        BoundaryAdapter.stopAlarm(button, app, players);
        assertTrue(first.isPlaying());
        assertFalse(shadowOf(ForegroundService.vibrator).isVibrating());
        assertNull(button.getParent());

        state.edit().putBoolean("alarmOn", true).putBoolean("alarmStopped", false).apply();
        // A null button makes the call end and clear each non-null player, skipping the empty
        // middle slot. It also sets alarmOn to false and alarmStopped to true.
        BoundaryAdapter.stopAlarm(null, app, players);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        assertNull(players[0]);
        assertNull(players[2]);
        assertFalse(state.getBoolean("alarmOn", true));
        assertTrue(state.getBoolean("alarmStopped", false));
    }

    @Test
    public void repeatRestartReplacesAndCancelsTheSameAlarm() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        BoundaryAdapter.scheduleRepeatRestart(app, 7);
        // The second scheduling replaces the first, leaving a single alarm that carries the newer
        // 15-minute interval.
        BoundaryAdapter.scheduleRepeatRestart(app, 15);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(15 * 60000L, shadowOf(alarms).getScheduledAlarms().get(0).interval);

        // With the service marked active and the master switch off, setting up the main screen
        // cancels that repeat alarm.
        ForegroundService.foregroundActive = true;
        settings.edit().putBoolean("masterOn_switch", false).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}

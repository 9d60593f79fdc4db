/*
 * Drives SettingsActivity and its SettingsFragment under Robolectric. open() builds the activity
 * from an intent and records the controller, so tearDown can destroy every screen afterwards.
 * click() finds a preference's position in the fragment's ListView by key, performs the item click
 * and idles the main looper. Assertions read both preference files, the services started or
 * stopped on the application, scheduled alarms, and AppCompat's global night mode, which setUp
 * resets because it is static. Two custom shadows make MediaPlayer.prepare and AudioManager's
 * ringtone player behave as they do on a device, so ringtone picks can be tried for playback.
 */
package com.example.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.IRingtonePlayer;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import alarm.callbacks.SettingsFragment;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import app.webkit.compat.BoundaryAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingsTest.PreparingMediaPlayer.class, SettingsTest.SystemRingtonePlayer.class})
public class SettingsTest {
    /** The framework's prepare() marks the DRM info as resolved; Robolectric's shadow does not. */
    @Implements(MediaPlayer.class)
    public static class PreparingMediaPlayer extends ShadowMediaPlayer {
        @RealObject
        private MediaPlayer realPlayer;

        @Implementation
        @Override
        protected void prepare() {
            super.prepare();
            // The flag is written by reflection on the real MediaPlayer that @RealObject supplies,
            // after the shadow's own prepare has run.
            ReflectionHelpers.setField(realPlayer, "mDrmInfoResolved", true);
        }
    }

    /** A device has the system's remote ringtone player, which a Ringtone falls back to. */
    @Implements(AudioManager.class)
    public static class SystemRingtonePlayer extends ShadowAudioManager {
        @Implementation
        protected IRingtonePlayer getRingtonePlayer() {
            // Returns the AIDL default implementation, whose methods do nothing, instead of no
            // player.
            return new IRingtonePlayer.Default();
        }
    }

    private Application app;
    private SharedPreferences defaults;
    private SharedPreferences main;
    // Every controller built by a test lands here so tearDown can destroy it; a test that closes a
    // screen early removes it from the list first.
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        defaults = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        main = app.getSharedPreferences("SharedPreferences", 0);
        ForegroundService.foregroundActive = false;
        MainActivity.isActive = false;
        // Night mode is process-wide and the dark mode test changes it, so each test starts from
        // follow-system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private SettingsActivity open(Intent intent) {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closed screens leave the list of screens that follow the night mode. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private SettingsFragment fragment(Activity activity) {
        // The fragment is a framework fragment in settingsContainer, and its root view is the
        // ListView the helpers use.
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    private ListView list(Activity activity) {
        return (ListView) fragment(activity).getView();
    }

    // Keys come in adapter order, so an index in this list is also the row position that click
    // uses.
    private List<String> keys(Activity activity) {
        List<String> keys = new ArrayList<>();
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            keys.add(((Preference) list.getAdapter().getItem(i)).getKey());
        }
        return keys;
    }

    private void click(Activity activity, String key) {
        int position = keys(activity).indexOf(key);
        // The click is handled by position, so no row view is needed.
        list(activity).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent pickRingtone(SettingsActivity activity) {
        click(activity, "myRingtonePreference");
        // Returns the picker request and consumes it from the started-for-result queue.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void answerPick(SettingsActivity activity, Intent request, int resultCode, Uri picked) {
        // The picked URI is sent even for a cancelled result, so only the result code decides
        // whether anything changes.
        Intent data = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked);
        shadowOf(activity).receiveResult(request, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Depth-first search that returns the first SeekBar in the view tree, or null if there is
    // none.
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsFromTheMenuListEveryPreferenceAndPersistThem() {
        // Everything is granted so MainActivity opens without a permissions dialog and its
        // settings menu item can be clicked.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(mainController);
        MainActivity mainActivity = mainController.get();
        shadowOf(mainActivity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity activity = open(intent);
        assertTrue((activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ListView list = list(activity);
        // With ads allowed for an EU user, all 15 preferences show, each with a title.
        assertEquals(15, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotNull(((Preference) list.getAdapter().getItem(i)).getTitle());
        }
        // A switch preference's text is its title followed by ": on" while it is checked.
        assertEquals(app.getString(R.string.prefVibration) + ": on", list.getAdapter()
                .getItem(keys(activity).indexOf("vibration_switch")).toString());

        // The vibration switch starts on, so one click writes false.
        click(activity, "vibration_switch");
        assertFalse(defaults.getBoolean("vibration_switch", true));
        int min = keys(activity).indexOf("minLevel2");
        SeekBar seekBar = seekBar(list.getAdapter().getView(min, null, list));
        // The key press moves the bar and the new value is written at once; here it becomes 30.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(30, defaults.getInt("minLevel2", 0));

        // Home as up starts MainActivity and finishes the settings screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenSwitchRestartsTheService() {
        SettingsActivity activity = open(null);
        // Toggling the lock-screen switch stops the foreground service and then starts it again
        // with a fixed notificationInputText extra.
        click(activity, "showNotificationOnLockScreen_switch");
        assertFalse(defaults.getBoolean("showNotificationOnLockScreen_switch", true));
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), start.getComponent().getClassName());
        assertEquals("Just for possibility", start.getStringExtra("notificationInputText"));
    }

    @Test
    public void pickedRingtoneIsShownAndSaved() {
        SettingsActivity activity = open(null);
        Intent request = pickRingtone(activity);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.getAction());
        assertEquals(1, request.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        // The picker asks with the title string and offers the default alarm tone as the current
        // choice.
        assertEquals(app.getString(0x7f0f0085), request.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                request.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.class));

        Uri picked = Uri.parse("file:///sdcard/Ringtones/bell.ogg");
        // Registering media info lets prepare succeed for the picked file, which has a 3000 ms
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, picked), new ShadowMediaPlayer.MediaInfo(3000, 0));
        answerPick(activity, request, Activity.RESULT_OK, picked);
        // The summary shows the file name, the URI string is saved in the runtime file, and no
        // warning toast appears.
        assertEquals("bell.ogg", fragment(activity).findPreference("myRingtonePreference").getSummary().toString());
        assertEquals(picked.toString(), main.getString("myRingtonePreference", "nan"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void gdprXmlOnlyForEuUsersWithAds() {
        // The GDPR switch shows by default and is hidden when ads are off or the user is outside
        // the EU, leaving 14 rows.
        assertTrue(keys(open(null)).contains("GDPR_request_switch"));
        main.edit().putBoolean("allowAdd", false).apply();
        assertFalse(keys(open(null)).contains("GDPR_request_switch"));
        main.edit().putBoolean("allowAdd", true).putBoolean("EUuser", false).apply();
        List<String> keys = keys(open(null));
        assertFalse(keys.contains("GDPR_request_switch"));
        assertEquals(14, keys.size());
    }

    @Test
    public void masterSwitchOffStopsTheAppAndOnStartsTheService() {
        // The service counts as running and a restart alarm is scheduled before the master switch
        // is turned off.
        ForegroundService.foregroundActive = true;
        BoundaryAdapter.scheduleRepeatRestart(app, 30);
        SettingsActivity activity = open(null);
        click(activity, "masterOn_switch");
        // Turning it off sets SHOULD_FINISH, stops the service, cancels the alarm and restarts
        // MainActivity with CLEAR_TASK.
        assertTrue(main.getBoolean("SHOULD_FINISH", false));
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        ForegroundService.foregroundActive = false;
        // The first screen is destroyed here and taken off the list, so tearDown does not destroy
        // it twice.
        opened.remove(0).pause().stop().destroy();
        SettingsActivity again = open(null);
        click(again, "masterOn_switch");
        // With the service not running, turning the master switch on saves true and starts the
        // service.
        assertTrue(defaults.getBoolean("masterOn_switch", false));
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // off and on again while the service is not running
        click(again, "masterOn_switch");
        click(again, "masterOn_switch");
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void darkModeSwitchesNightModeAndScrollsBackOnTheSecondCreate() {
        SettingsActivity activity = open(null);
        // Toggling dark mode sets night mode to YES globally, and idling lets the screen recreate.
        click(activity, "darkMode_switch");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        shadowOf(Looper.getMainLooper()).idle();
        // the recreated screen counts 2 -> 1 without scrolling; the next one scrolls and counts to 0
        assertEquals(1, main.getInt("focusToDarkModeSwitchN", -1));
        // Opening another screen brings the counter to 0 and scrolls the list until the dark mode
        // switch is visible.
        SettingsActivity again = open(null);
        assertEquals(0, main.getInt("focusToDarkModeSwitchN", -1));
        ListView list = list(again);
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertTrue(list.getLastVisiblePosition() >= keys(again).indexOf("darkMode_switch"));
        // Toggling again sets night mode back to NO.
        click(again, "darkMode_switch");
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void periodicChecksOffCancelsTheRestartAlarmAndOnSchedulesIt() {
        SettingsActivity activity = open(null);
        // An alarm is scheduled first, so the off click has one to cancel; the on click schedules
        // it again.
        BoundaryAdapter.scheduleRepeatRestart(app, 30);
        click(activity, "periodicChecks_switch");
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        click(activity, "periodicChecks_switch");
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void gdprSwitchResetsItselfAsksForConsentAndGoesBack() {
        SettingsActivity activity = open(null);
        // The GDPR switch acts once: it turns itself back off, sets showGDPR for MainActivity and
        // closes the settings screen.
        click(activity, "GDPR_request_switch");
        assertFalse(defaults.getBoolean("GDPR_request_switch", true));
        assertTrue(main.getBoolean("showGDPR", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickChangesNothing() {
        SettingsActivity activity = open(null);
        CharSequence summary = fragment(activity).findPreference("myRingtonePreference").getSummary();
        // A cancelled pick keeps the old summary and saves nothing, so the runtime file still has
        // no ringtone key.
        answerPick(activity, pickRingtone(activity), Activity.RESULT_CANCELED, Uri.parse("file:///sdcard/x.ogg"));
        assertEquals(summary, fragment(activity).findPreference("myRingtonePreference").getSummary());
        assertEquals("nan", main.getString("myRingtonePreference", "nan"));
    }

    @Test
    public void unplayablePickWarnsButIsKept() {
        SettingsActivity activity = open(null);
        Uri picked = Uri.parse("file:///sdcard/broken.ogg");
        // Playback of this file fails with an IOException, so a warning toast appears, yet the URI
        // is still saved.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, picked), new IOException("broken"));
        answerPick(activity, pickRingtone(activity), Activity.RESULT_OK, picked);
        assertEquals(app.getString(0x7f0f0083), ShadowToast.getTextOfLatestToast());
        assertEquals(picked.toString(), main.getString("myRingtonePreference", "nan"));
    }
}

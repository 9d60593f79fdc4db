/*
 * Drives MainActivity under Robolectric by posting sticky battery-changed broadcasts, then reads
 * back its views, window brightness, preference files and static flags. setUp resets the activity
 * and service flags and grants overlay, exact-alarm and notification access, so every test starts
 * alike; tests that need a missing permission revoke it afterwards. battery() runs before launch()
 * builds the activity, so the sticky intent already exists when the activity starts. Later calls
 * push a change that the idled main looper delivers at once. Settings are read from the package's
 * default preference file, and runtime flags from a second file named "SharedPreferences".
 */
package com.example.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    /**
     * Default preference file, named from the package name plus "_preferences"; it holds the
     * settings keys such as the level limits and switches.
     */
    private SharedPreferences defaults;
    /**
     * Second file, holding the activity's runtime flags such as SHOULD_FINISH and the stop time.
     */
    private SharedPreferences main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        defaults = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        main = app.getSharedPreferences("SharedPreferences", 0);
        // Both flags are static and outlive a test in the same process, so they are cleared before
        // each one.
        MainActivity.isActive = false;
        ForegroundService.foregroundActive = false;
        grant(true);
    }

    /**
     * Only overlay access follows the argument; exact alarms and notifications are always granted
     * here, and tests revoke them afterwards when needed.
     */
    private void grant(boolean overlay) {
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * The status follows plugged: 2 or 1 gives CHARGING, while 0 or -1 gives DISCHARGING.
     */
    private Intent battery(int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged > 0
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The capacity property is set to the same level, so code reading the level through
        // BatteryManager agrees with the broadcast.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        app.sendStickyBroadcast(intent);
        // Idling delivers the sticky broadcast to any registered receiver before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    private MainActivity launch(int level, int plugged) {
        battery(level, plugged);
        // setup() runs create, start and resume, so the sticky battery intent sent just before is
        // already in place.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tick(ListView items, int position) {
        // The dialog's list is not laid out, so the item view is built from the adapter and
        // clicked as a tap on that row.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    private int background(MainActivity activity) {
        // Assumes the days layout's background is a ColorDrawable; any other drawable makes the
        // cast fail.
        return ((ColorDrawable) activity.findViewById(R.id.linearLayoutDays).getBackground()).getColor();
    }

    @Test
    public void mainScreenShowsLevelStatusColoursAndBanner() {
        MainActivity activity = launch(50, 0);
        assertNotNull(activity.getActionBar());
        assertEquals(app.getString(R.string.app_name), ((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        LinearLayout banner = activity.findViewById(R.id.dummy);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof ImageView);
        // The level text has exactly three spaces before the percent sign.
        assertEquals("50   %", activity.textViewStart.getText().toString());
        assertEquals(50, activity.progressBar.getProgress());
        assertEquals(app.getString(0x7f0f0048), activity.textViewCurrent.getText().toString());
        assertEquals(app.getColor(R.color.backgroundDisChargingLightMode), background(activity));
        // A negative screenBrightness means the window follows the system brightness, which is the
        // case at 50% while discharging.
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0);
        assertTrue(MainActivity.isActive);
    }

    @Test
    public void statusFollowsTheLimitsInclusively() {
        MainActivity activity = launch(50, 0);
        // With the default limits, 25 while discharging is still at the lower limit, so the status
        // changes and the window dims to 0.05.
        battery(25, 0);
        assertEquals(app.getString(0x7f0f0077), activity.textViewCurrent.getText().toString());
        assertEquals(0.05f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // The level text colour must differ from the background so the number stays readable in
        // the alarm colours.
        assertTrue(activity.textViewStart.getCurrentTextColor() != background(activity));
        battery(26, 0);
        assertEquals(app.getString(0x7f0f0048), activity.textViewCurrent.getText().toString());
        // Plugged 2 counts as charging, and 85 reaches the upper limit, so brightness goes to
        // full.
        battery(85, 2);
        assertEquals(app.getString(0x7f0f009e), activity.textViewCurrent.getText().toString());
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // At 84 and charging, one below the upper limit, a different status string shows.
        battery(84, 1);
        assertEquals(app.getString(0x7f0f0078), activity.textViewCurrent.getText().toString());
        // plugged missing (-1): the level shows, the status stays as it was
        battery(10, -1);
        assertEquals("10   %", activity.textViewStart.getText().toString());
        assertEquals(app.getString(0x7f0f0078), activity.textViewCurrent.getText().toString());
    }

    @Test
    public void swappedOrEqualLimitsAreRepairedOnResume() {
        // The limits are stored the wrong way round, with min above max.
        defaults.edit().putInt("minLevel2", 90).putInt("maxLevel2", 20).apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        battery(50, 0);
        MainActivity activity = controller.setup().get();
        // After start-up the two values have been exchanged, giving 20 and 90.
        assertEquals(20, defaults.getInt("minLevel2", 0));
        assertEquals(90, defaults.getInt("maxLevel2", 0));
        // With equal limits of 40, resume lifts max to min + 1 = 41, both in the field and in the
        // file.
        defaults.edit().putInt("minLevel2", 40).putInt("maxLevel2", 40).apply();
        // Pause and resume re-run the limit check without recreating the activity.
        controller.pause().resume();
        assertEquals(41, activity.maxLevel);
        assertEquals(41, defaults.getInt("maxLevel2", 0));
    }

    @Test
    public void missingPermissionStopsTheAppAndTheDialogLeadsToTheSettings() {
        grant(false);
        // Overlay and exact alarms are now denied and only notifications remain granted, so the
        // dialog's three checkboxes read unchecked, checked, unchecked.
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(false);
        MainActivity activity = launch(50, 0);
        assertFalse(activity.permissionOnTop);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView items = dialog.getListView();
        assertEquals(3, items.getAdapter().getCount());
        assertFalse(items.isItemChecked(0));
        assertTrue(items.isItemChecked(1));
        assertFalse(items.isItemChecked(2));
        // Without all permissions the level is not shown; the start text appears in its place.
        assertEquals(app.getString(R.string.startListening), activity.textViewStart.getText().toString());

        // Tapping an unchecked item sends the user to that permission's settings page; the overlay
        // tap also sets onTopRequested.
        tick(items, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        assertTrue(activity.onTopRequested);
        tick(items, 2);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivity().getAction());

        // The positive button dismisses the dialog and clears the activity's reference to it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.permissionsDialog);
    }

    @Test
    public void notificationTickAsksAtRuntimeThenOpensTheAppSettings() {
        // Notifications are both denied and disabled, so the middle item starts unchecked.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity activity = launch(50, 0);
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        assertFalse(items.isItemChecked(1));
        tick(items, 1);
        // The first tap asks for the permission at runtime; after the further taps the app's
        // notification settings page is opened.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        tick(items, 1);
        tick(items, 1);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void darkModeSwitchRecoloursThroughTheConfigurationChange() {
        // The controller is kept so the same activity can be paused and resumed after the
        // preference changes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        battery(50, 0);
        MainActivity activity = controller.setup().get();
        // The switch is written straight to the file; only the following resume makes the activity
        // read it and recolour.
        defaults.edit().putBoolean("darkMode_switch", true).apply();
        controller.pause().resume();
        assertTrue(activity.darkMode);
        assertEquals(app.getColor(R.color.backgroundDisChargingDarkMode), background(activity));
        defaults.edit().putBoolean("darkMode_switch", false).apply();
        controller.pause().resume();
        assertFalse(activity.darkMode);
        assertEquals(app.getColor(R.color.backgroundDisChargingLightMode), background(activity));
    }

    @Test
    public void stopSavesTheTimeAndReleasesTheReceivers() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        battery(50, 0);
        MainActivity activity = controller.setup().get();
        assertNotNull(activity.batteryReceiver);
        // Stopping releases both receivers, clears isActive and stores the stop time in whole
        // seconds.
        controller.pause().stop();
        assertNull(activity.batteryReceiver);
        assertNull(activity.generalReceiver);
        assertFalse(MainActivity.isActive);
        // The stored value is epoch seconds as an int; one second of slack covers a tick between
        // stop and check.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - main.getInt("timeSinceMainActivityStop", 0)) <= 1);
    }

    @Test
    public void reopenFromTheServiceWithinTenSecondsClosesUnlessAllowed() {
        // With the reopen switch off and a stop time of now, a launch from the service counts as
        // within ten seconds, so the activity finishes at once and clears the flag.
        defaults.edit().putBoolean("openMainActivity_switch", false).apply();
        main.edit().putBoolean("openingMainActivityFromForeground", true)
                .putInt("timeSinceMainActivityStop", (int) (System.currentTimeMillis() / 1000)).apply();
        assertTrue(launch(50, 0).isFinishing());
        assertFalse(main.getBoolean("openingMainActivityFromForeground", true));

        // With the switch on, the same request leaves the activity open.
        defaults.edit().putBoolean("openMainActivity_switch", true).apply();
        main.edit().putBoolean("openingMainActivityFromForeground", true).apply();
        assertFalse(launch(50, 0).isFinishing());
    }

    @Test
    public void shouldFinishAndCloseRequestsAreConsumedOnce() {
        // SHOULD_FINISH closes the next launch and is reset, so it works only once.
        main.edit().putBoolean("SHOULD_FINISH", true).apply();
        assertTrue(launch(50, 0).isFinishing());
        assertFalse(main.getBoolean("SHOULD_FINISH", true));

        // closeOpenMainActivity closes one launch while the close switch is on; it is then
        // cleared, so the third launch stays open.
        defaults.edit().putBoolean("closeMainActivity_switch", true).apply();
        main.edit().putBoolean("closeOpenMainActivity", true).apply();
        assertTrue(launch(50, 0).isFinishing());
        assertFalse(main.getBoolean("closeOpenMainActivity", true));
        assertFalse(launch(50, 0).isFinishing());
    }
}

/*
 * Runs the battery alarm app under Robolectric as if it were the device, from a main method that
 * runs the single test through JUnit. The test sets the permissions, a 50 % battery on battery
 * power and launches MainActivity. Then, for each command-line step, step acts as the user or
 * device would, host lets the simulated system react by running services, due alarms and started
 * activities, and report prints the screen, dialog, notification and sound state and saves a PNG.
 * Shared state is the front controller (screen), the newest MainActivity controller (main), the
 * live services, alarm delivery times, the last plugged value and the pending ringtone picker
 * intent.
 */
package com.example.batteryalarm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import alarm.callbacks.SettingsFragment;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: Robolectric plays the Android host. It launches the manifest's application and
 * MainActivity, grants what a user grants in the system settings, delivers the battery states and
 * steps given on the command line, runs the services the app starts and the alarms that come due,
 * and after each step prints what the screen and the notifications show and saves a screenshot.
 * Steps: LEVEL (on battery) or LEVELc (charging), stop (the alarm notification's action),
 * wait:SECONDS, menu:ITEM (a menu item's id name), dialog:positive|negative|neutral, back, home, launch,
 * pref:KEY (tap a preference), pref:KEY=N (set a level), pick:URI (the ringtone picker's answer).
 * Option --no-permissions leaves the permissions missing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SettingsTest.PreparingMediaPlayer.class, SettingsTest.SystemRingtonePlayer.class})
public class StartApp {
    private Application app;
    // Controller of the activity in front; step acts on it and report reads and draws it.
    private ActivityController<? extends Activity> screen;
    // Newest MainActivity controller, kept while another screen is in front so host or open can
    // restart it instead of building a new one.
    private ActivityController<MainActivity> main;
    // Live services by component: host creates a controller on the first start and destroys and
    // removes it when the service is stopped or stops itself.
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    // Last delivery time of each alarm's PendingIntent, in that alarm's own clock. A one-shot
    // alarm found here is never delivered again, and a repeating one comes due one interval after
    // this time.
    private final Map<PendingIntent, Long> fired = new HashMap<>();
    // Last EXTRA_PLUGGED value sent, or -1 before the first battery call, so the first state never
    // produces a power connected or disconnected broadcast.
    private int plugged = -1;
    // Last ringtone picker intent host saw; a pick: step answers it as the activity result.
    private Intent picker;
    private int shot = 0;

    // JUnit cannot pass arguments to a test, so they travel in the start.args property. Failure
    // traces are printed and the exit code is 0 only when the test passed.
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println("start failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // With no arguments the split gives one empty string, which the step loop skips.
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        boolean grant = !List.of(args).contains("--no-permissions");
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 60-second duration and no preparation delay, so a player
        // can prepare and play any URI.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // One flag covers overlays, exact alarms, notifications and POST_NOTIFICATIONS together;
        // they are granted or denied as a group.
        ShadowSettings.setCanDrawOverlays(grant);
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(grant);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(grant);
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        }
        System.out.println("== start: " + (grant ? "permissions granted" : "permissions missing"));
        // The initial 50 % on-battery state is sent as a sticky intent before launch, so it is in
        // place when MainActivity is set up.
        battery(50, 0, false);
        // setup runs create, start and resume; screen and main start as the same controller.
        screen = main = Robolectric.buildActivity(MainActivity.class).setup();
        host();
        report("launched");
        for (String step : args) {
            // Options such as --no-permissions are not steps.
            if (step.isEmpty() || step.startsWith("--")) {
                continue;
            }
            // Each step is acted, then host lets the app react, and only then is the state
            // reported.
            step(step);
            host();
            report(step);
        }
    }

    private void step(String step) throws Exception {
        // The front activity as it is when the step begins; a step that opens another screen does
        // not change this local.
        Activity activity = screen.get();
        if (step.equals("stop")) {
            // Every action on every posted notification whose title equals the stop_alarm string
            // is delivered, as a tap on it would be.
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (n.actions != null) {
                    for (Notification.Action action : n.actions) {
                        if (action.title.toString().equals(app.getString(R.string.stop_alarm))) {
                            deliver(action.actionIntent);
                        }
                    }
                }
            }
        } else if (step.startsWith("wait:")) {
            // Advances the main looper's clock and runs the tasks that come due, e.g. wait:30
            // moves it 30 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("menu:")) {
            // An unknown id name gives 0, and item 99 is then looked up in its place.
            int id = app.getResources().getIdentifier(step.substring(5), "id", app.getPackageName());
            // the menu as the system builds it when the user opens it
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            MenuItem item = menu.findItem(id == 0 ? 99 : id);
            if (item == null) {
                System.out.println("   host: the menu has no item " + step.substring(5));
            } else {
                activity.onOptionsItemSelected(item);
            }
        } else if (step.startsWith("dialog:")) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // Any step that ends in neither positive nor negative clicks the neutral button.
            int which = step.endsWith("positive") ? AlertDialog.BUTTON_POSITIVE
                    : step.endsWith("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
            dialog.getButton(which).performClick();
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("pref:")) {
            String[] keyValue = step.substring(5).split("=");
            // The preference is found in the SettingsFragment held by settingsContainer, so this
            // works only while that screen is in front. pref:KEY=20 sets the seek bar to 20, and
            // pref:KEY alone performs a click.
            Preference preference = ((SettingsFragment) activity.getFragmentManager()
                    .findFragmentById(R.id.settingsContainer)).findPreference(keyValue[0]);
            if (keyValue.length > 1) {
                ((SeekBarPreference) preference).setValue(Integer.parseInt(keyValue[1]));
            } else {
                preference.performClick();
            }
        } else if (step.startsWith("pick:")) {
            // The result the ringtone picker would return, delivered with RESULT_OK against the
            // saved picker intent.
            Intent data = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(step.substring(5)));
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
        } else if (step.equals("launch")) {
            // The launcher's intent, as a tap on the app icon sends it; open decides whether a new
            // MainActivity is built.
            open(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class));
        } else if (step.equals("home")) {
            // Home leaves the screen paused and stopped but not destroyed.
            screen.pause().stop();
        } else {
            // Any other step is a battery level: "15" is 15 % on battery and "95c" is 95 % on AC;
            // a non-number throws and fails the run.
            boolean charging = step.endsWith("c");
            int level = Integer.parseInt(charging ? step.substring(0, step.length() - 1) : step);
            battery(level, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0, true);
        }
    }

    /** The device's battery: power (dis)connected when that changes, then a sticky ACTION_BATTERY_CHANGED. */
    private void battery(int level, int newPlugged, boolean send) {
        ShadowBatteryManager bm = shadowOf(app.getSystemService(BatteryManager.class));
        // The capacity property is set too, so BatteryManager.getIntProperty reads the same level
        // as the intent.
        bm.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        // A scale of 100 makes the level a percentage, and the status follows the plugged value.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, newPlugged)
                .putExtra(BatteryManager.EXTRA_STATUS, newPlugged > 0
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Going from 50 to 40c sends ACTION_POWER_CONNECTED before the sticky intent, while 40c to
        // 30c sends no power broadcast.
        if (send && plugged != -1 && (plugged > 0) != (newPlugged > 0)) {
            app.sendBroadcast(new Intent(newPlugged > 0 ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED));
        }
        app.sendStickyBroadcast(intent);
        plugged = newPlugged;
        System.out.println("-- battery " + level + " %, " + (newPlugged > 0 ? "charging" : "on battery"));
    }

    /** The host's turn: run the looper, the services started or stopped, the alarms due, activities. */
    private void host() throws Exception {
        // At most 20 rounds; each handles what the previous one caused and the loop ends at the
        // first round with nothing to do.
        for (int round = 0; round < 20; round++) {
            // a second passes for the app's short delays; longer ones need wait:SECONDS
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(round == 0 ? 1 : 0));
            boolean busy = false;
            Intent intent;
            // Each start request is passed to onStartCommand with flags 0 and the round as
            // startId, after the first one for a component creates the service.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                busy = true;
                ServiceController<? extends Service> controller = services.get(intent.getComponent());
                if (controller == null) {
                    Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                    controller = Robolectric.buildService(type, intent).create();
                    services.put(intent.getComponent(), controller);
                    System.out.println("   host: started " + type.getSimpleName());
                }
                controller.withIntent(intent).startCommand(0, round);
            }
            // Stop requests for components that are not running are ignored.
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                busy = true;
                ServiceController<? extends Service> controller = services.remove(intent.getComponent());
                if (controller != null) {
                    controller.destroy();
                    System.out.println("   host: stopped " + intent.getComponent().getShortClassName());
                }
            }
            // The values are copied so that entries can be removed while they are iterated.
            for (ServiceController<? extends Service> controller : new ArrayList<>(services.values())) {
                if (shadowOf(controller.get()).isStoppedBySelf()) {
                    services.values().remove(controller);
                    controller.destroy();
                    System.out.println("   host: service stopped itself");
                    busy = true;
                }
            }
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                // The current time in the alarm's own clock: wall time for RTC types and elapsed
                // realtime otherwise.
                long now = alarm.getType() == AlarmManager.RTC_WAKEUP || alarm.getType() == AlarmManager.RTC
                        ? System.currentTimeMillis() : android.os.SystemClock.elapsedRealtime();
                long due = alarm.getTriggerAtMs();
                // For a repeating alarm with interval 60000 last delivered at 10000, due becomes
                // 70000, whatever its first trigger time was.
                Long last = fired.get(alarm.operation);
                if (last != null && alarm.getIntervalMs() > 0) {
                    due = last + alarm.getIntervalMs();
                } else if (last != null) {
                    continue;
                }
                // A due alarm is delivered once per round, with its delivery time recorded before
                // the delivery.
                if (due <= now) {
                    fired.put(alarm.operation, now);
                    System.out.println("   host: alarm due -> " + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
                    deliver(alarm.operation);
                    busy = true;
                }
            }
            // A MainActivity start opens a screen only if the front one is finishing or
            // MainActivity.isActive is false. SettingsActivity always opens, the ringtone picker
            // is only remembered for a pick: step, and other activities are only printed.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                busy = true;
                String target = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
                System.out.println("   host: activity started: " + describe(intent));
                if (target.equals(MainActivity.class.getName()) && (screen.get().isFinishing() || !MainActivity.isActive)) {
                    open(MainActivity.class, intent);
                } else if (target.equals(SettingsActivity.class.getName())) {
                    open(SettingsActivity.class, intent);
                } else if (RingtoneManager.ACTION_RINGTONE_PICKER.equals(intent.getAction())) {
                    picker = intent;
                }
            }
            // When a screen other than main finishes and main is still alive, that screen is
            // destroyed and main is restarted and resumed, as back navigation does.
            if (screen != main && screen.get().isFinishing() && main != null && !main.get().isDestroyed()) {
                screen.pause().stop().destroy();
                screen = main.restart().resume();
                busy = true;
            }
            if (!busy) {
                return;
            }
        }
    }

    /** The screen in front is left (stopped, or destroyed when finishing) and the new one opens. */
    @SuppressWarnings("unchecked")
    private void open(Class<? extends Activity> type, Intent intent) {
        // The leaving screen is stopped unless it is a MainActivity while MainActivity.isActive is
        // false.
        Activity current = screen.get();
        if (!current.isDestroyed()) {
            if (MainActivity.isActive || !(current instanceof MainActivity)) {
                screen.pause().stop();
            }
            // The leaving screen is destroyed when it is finishing or has the same class as the
            // new one, so the new instance replaces it.
            if (current.isFinishing() || type == current.getClass()) {
                screen.destroy();
            }
        }
        // A CLEAR_TOP start of MainActivity with a live, non-finishing main reuses that instance;
        // any other start builds a new activity through setup.
        boolean back = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && type == MainActivity.class
                && main != null && !main.get().isDestroyed() && !main.get().isFinishing();
        screen = back ? main.restart().resume() : Robolectric.buildActivity(type, intent).setup();
        if (type == MainActivity.class) {
            main = (ActivityController<MainActivity>) screen;
        }
    }

    /** The system delivering a PendingIntent: a broadcast to its receiver, or an activity start. */
    private void deliver(PendingIntent pending) throws Exception {
        // A broadcast is made by instantiating the receiver named by the intent's component with
        // its no-argument constructor and calling onReceive directly with the application context;
        // any other PendingIntent is sent.
        Intent intent = shadowOf(pending).getSavedIntent();
        if (shadowOf(pending).isBroadcastIntent()) {
            BroadcastReceiver receiver = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
        } else {
            pending.send();
        }
    }

    // Builds a one-line label: for a chooser, "chooser for" and the wrapped intent, otherwise the
    // short class name or the action, then any data URI and any EXTRA_TEXT in quotes.
    private static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return "chooser for " + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
        }
        return (intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction())
                + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.getStringExtra(Intent.EXTRA_TEXT) != null ? " \"" + intent.getStringExtra(Intent.EXTRA_TEXT) + "\"" : "");
    }

    private void report(String step) throws Exception {
        Activity activity = screen.get();
        System.out.println("== after " + step + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof MainActivity) {
            MainActivity main = (MainActivity) activity;
            System.out.println("   level text:  " + main.textViewStart.getText());
            System.out.println("   status text: " + main.textViewCurrent.getText());
            // The cancel button counts as shown only while it is attached to a parent view.
            System.out.println("   cancel button shown: " + (main.cancelButton != null && main.cancelButton.getParent() != null));
        } else {
            // On other screens the first ListView found is printed item by item.
            ListView list = findList(activity.getWindow().getDecorView());
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                System.out.println("   preference: " + list.getAdapter().getItem(i));
            }
        }
        // The latest dialog is printed only while it is showing, with checked list items marked x.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
            ListView items = dialog.getListView();
            for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
                System.out.println("     [" + (items.isItemChecked(i) ? "x" : " ") + "] " + items.getAdapter().getItem(i));
            }
        }
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            StringBuilder actions = new StringBuilder();
            for (int i = 0; n.actions != null && i < n.actions.length; i++) {
                actions.append(i == 0 ? "" : ", ").append(n.actions[i].title);
            }
            // Each posted notification is printed with its channel, title and action titles,
            // separated by commas.
            System.out.println("   notification [" + n.getChannelId() + "] "
                    + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | actions: " + actions);
        }
        String playing = "no";
        // A playing alarm player's data source is matched first against the default alarm URI,
        // then against the ringtone stored under myRingtonePreference; any other source prints
        // yes. If several players are playing, the last one decides.
        if (ForegroundService.alarmPlayers != null) {
            for (MediaPlayer player : ForegroundService.alarmPlayers) {
                if (player != null && player.isPlaying()) {
                    DataSource source = shadowOf(player).getDataSource();
                    String picked = app.getSharedPreferences("SharedPreferences", 0).getString("myRingtonePreference", "nan");
                    playing = source.equals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)))
                            ? "the default alarm sound" : source.equals(DataSource.toDataSource(app, Uri.parse(picked))) ? picked : "yes";
                }
            }
        }
        System.out.println("   alarm sound playing: " + playing + ", service running: " + ForegroundService.foregroundActive);
        // The decor view is measured and laid out at exactly 480 by 800 and drawn into the bitmap.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new android.graphics.Canvas(bitmap));
        // Screenshots go to the start.dir directory, target/start by default, as screen-0.png,
        // screen-1.png and so on in step order.
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File file = new File(dir, "screen-" + (shot++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    // Depth-first search in child order that returns the first ListView, or null if there is none.
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

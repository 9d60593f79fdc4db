/*
 * Shows the battery alarm screen. On each resume it checks three permissions: drawing over other
 * apps, notifications and exact alarms. When the master switch and all three permissions are on,
 * it registers two broadcast receivers and starts the foreground service; otherwise it tears them
 * down through stopApp. State is shared through two SharedPreferences files. The private
 * "SharedPreferences" file holds one-shot flags and timestamps that other components also write,
 * such as SHOULD_FINISH, alarmOn and openingMainActivityFromForeground. The default preferences
 * hold user settings such as the switches and the minLevel2/maxLevel2 thresholds. onCreate builds
 * the views, starts the consent request and queues an update check, while onStop unregisters the
 * receivers and records the stop time for the next resume.
 */
package com.example.batteryalarm;

import playcore.PlayLogger;
import playcore.RemoteTask;
import playcore.UpdateHandler;

import playcommon.AppContextHolder;
import playcommon.PlayServiceError;

import callbacks.AdmobListener;
import alarm.callbacks.BatteryAlarmReceiver;
import callbacks.ButtonClickListener;
import callbacks.ChoiceButtonListener;
import callbacks.ChoiceListener;
import callbacks.ClickListener;
import callbacks.ConsentCallback;
import callbacks.DismissListener;
import callbacks.LayoutClickListener;
import alarm.callbacks.MainActivityCallbacks;
import alarm.callbacks.MainWindowHelper;
import alarm.callbacks.NotificationHelper;

import adrequest.AdRequest;

import adsinit.AdConfig;
import adsinit.AdInitCallback;
import adsinit.AdInitTask;
import adsinit.MobileAdsManager;

import adsutil.AdExecutors;
import adsutil.AdLogger;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import consentparams.ConsentParams;

import com.google.android.gms.internal.ads.Fe;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.Qa;
import com.google.android.gms.internal.ads.l8;

import app.webkit.compat.BoundaryAdapter;

import java.util.ArrayList;

import consent.ConsentComponent;
import consent.ConsentFormFactory;
import consent.ConsentInfo;
import consent.SerialExecutor;

import tasks.ResultTask;
import tasks.TaskThreads;
import tasks.UpdateTaskSource;

import updates.UpdateHolder;
import updates.UpdateInstaller;
import updates.UpdateManager;
import updates.UpdateManagerImpl;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so it can be read without an instance; it is true from onResume until onStop and
     * false otherwise.
     */
    public static boolean isActive = false;
    public TextView textViewStart;
    public TextView textViewCurrent;
    public ProgressBar progressBar;
    public Button cancelButton;
    public LinearLayout buttonPlace;
    /**
     * onCreate stores this under NOTIFICATION_ALARM_ID, and stopApp reads it back to pick which
     * notification to cancel.
     */
    public final int notificationAlarmId = 2;
    /**
     * Extra key put on the foreground service intent; onDestroy sets it to null.
     */
    public String serviceExtraKey = "notificationInputText";
    /**
     * Registered on the activity context for ACTION_BATTERY_CHANGED with mode 0; null means it is
     * not registered, which is what makes onResume register it again.
     */
    public BatteryAlarmReceiver batteryReceiver = null;
    /**
     * Registered on the application context for the custom general action with mode 1; it must be
     * unregistered from that same application context, as stopApp and onStop do.
     */
    public BatteryAlarmReceiver generalReceiver = null;
    /**
     * In seconds: onResume finishes a reopen from the foreground service that comes sooner than
     * this after onStop, unless openMainActivity_switch allows it.
     */
    public final int reopenThresholdSeconds = 10;
    public AdRequest adRequest;
    public boolean personalizedAds = false;
    /**
     * Seconds since the epoch as an int, with -1 meaning not yet set; onResume fills it on first
     * resume and initAdmob overwrites it on every init.
     */
    public int lastAdmobInit = -1;
    public boolean offlineBannerShown = false;
    /**
     * While one of these request flags is true, onResume does not call stopApp or store false when
     * that permission is missing, and it dismisses the matching dialog once the permission is
     * granted.
     */
    public boolean onTopRequested = false;
    public boolean notificationsRequested = false;
    public boolean alarmRequested = false;
    /**
     * Refreshed on every onResume from the live system state; all three must be true before the
     * receivers and service start.
     */
    public boolean permissionOnTop;
    public boolean permissionNotifications;
    public boolean permissionAlarm;
    /**
     * Loaded in onResume from minLevel2/maxLevel2 (defaults 25 and 85) and corrected so that
     * minLevel is strictly less than maxLevel.
     */
    public int minLevel;
    public int maxLevel;
    public boolean darkMode = false;
    /**
     * Timed wake lock acquired in onCreate; onDestroy releases it only if it is still held.
     */
    public PowerManager.WakeLock wakeLock;
    public AlertDialog notificationsDialog = null;
    public AlertDialog onTopDialog = null;
    public AlertDialog alarmDialog = null;
    public AlertDialog permissionsDialog = null;
    /**
     * Non-null while the update dialog exists, which stops showUpdateAlert from stacking a second
     * dialog.
     */
    public AlertDialog updateDialog = null;
    public boolean updateAvailable = false;
    public boolean updateIconDark = false;
    public ConsentInfo consentInfo;
    /**
     * Labels for the multi-choice permission dialog, built in onCreate because getString needs the
     * context.
     */
    public String[] permissionNames = null;
    /**
     * Checked state for each permissionNames entry, in the same order: 0 is draw on top, 1 is
     * notifications, 2 is alarms. The multi-choice dialog shows this array directly, so onResume
     * must keep it in step with the permission fields.
     */
    public final boolean[] permissionStates = {false, false, false};
    /**
     * Index into permissionStates, equal to 1.
     */
    public final int notificationsIndex = 0x001;
    /**
     * Index into permissionStates, equal to 2.
     */
    public final int alarmIndex = 0x002;
    /**
     * Passed to changeScreenBrightness, where it becomes -0.01; a negative window screenBrightness
     * makes the window follow the system brightness setting.
     */
    public final int systemBrightness = -1;
    /**
     * Percent used when the battery is low and not charging; it becomes 0.05 in the window
     * attributes.
     */
    public final int minBrightness = 5;

    /**
     * On O and above it opens the app's notification settings page using the package extra; older
     * versions have no such page, so it opens the app details page through a package: URI instead.
     */
    public static void openAppNotificationSettings(MainActivity activity) {
        Log.d("MAIN ACTIVITY", "goAppSettingsNotifications()");
        var intent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            Log.d("MAIN ACTIVITY", "\tpackage: " + activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
        }
        activity.startActivity(intent);
    }

    /**
     * Tries the store app's market: URI first; when no activity can handle it, startActivity
     * throws ActivityNotFoundException and the same page is opened through the web URL.
     */
    public final void openPlayStore() {
        Log.d("MAIN ACTIVITY", "openPlayStore()");
        String packageName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }

    /**
     * Reads personalizedAds and EUuser (EUuser defaults to true) from the private prefs. For an EU
     * user who has not opted into personalization, the request carries the extra npa=1, which asks
     * for non-personalized ads. Any exception empties the ad container and puts the offline banner
     * back.
     */
    public final void loadAds() {
        Log.d("MAIN ACTIVITY", "setAdds()");
        SharedPreferences adds = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        personalizedAds = adds.getBoolean("personalizedAds", false);
        try {
            if (adds.getBoolean("EUuser", true) && !personalizedAds) {
                Bundle bundle = new Bundle();
                bundle.putString("npa", "1");
                BoundaryAdapter requestBuilder = new BoundaryAdapter(5);
                requestBuilder.storeExtras(bundle);
                adRequest = new AdRequest(requestBuilder);
            } else {
                BoundaryAdapter requestBuilder = new BoundaryAdapter(5);
                adRequest = new AdRequest(requestBuilder);
            }
            initAdmob();
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.dummy)).removeAllViewsInLayout();
            offlineBannerShown = false;
            showOfflineBanner();
        }
    }

    public final void showUpdateAlert() {
        Log.d("MAIN ACTIVITY", "showAlertForUpdates()");
        // Only one update dialog is built at a time; showUpdateAlert does nothing further while
        // the field still holds a dialog.
        if (updateDialog == null) {
            var builder = new AlertDialog.Builder(MainActivity.this).setTitle(R.string.updateTitle).setMessage(R.string.updateBody).setNegativeButton(R.string.close, new ClickListener(this, 4)).setPositiveButton(R.string.okay, new ClickListener(this, 3));
            builder.setOnDismissListener(new DismissListener(this, 1));
            updateDialog = builder.create();
            updateDialog.show();
        }
    }

    /**
     * Adds the button only while the container is empty and returns 0; otherwise it returns 1 and
     * adds nothing. Because createButton hands back the same cancelButton each time, this guard
     * keeps repeated resumes from adding that view a second time.
     */
    public final int addButtonToLayout(Button button) {
        Log.d("MAIN ACTIVITY", "\tshowButton()");
        if (buttonPlace.getChildCount() != 0) {
            return 1;
        }
        this.buttonPlace.addView(button);
        return 0;
    }

    /**
     * Dismisses any earlier copy of the dialog before building a new one, so at most one is on
     * screen. The checkboxes reflect permissionStates as onResume last set them.
     */
    public final void showMasterPermissionDialog() {
        Log.d("MAIN ACTIVITY", "showMasterPermissionDialog()");
        if (permissionsDialog != null) {
            permissionsDialog.dismiss();
            permissionsDialog = null;
        }
        var builder = new AlertDialog.Builder(this).setTitle(R.string.permissionsTitle);
        var choiceListener = new ChoiceListener(this, 0);
        // The dialog is given the live permissionStates array rather than a copy of it.
        builder.setMultiChoiceItems(permissionNames, permissionStates, choiceListener);
        builder.setPositiveButton(R.string.okay, new ChoiceButtonListener(0));
        builder.setOnDismissListener(new DismissListener(this, 0));
        permissionsDialog = builder.create();
        permissionsDialog.show();
    }

    /**
     * On O and above the start goes through NotificationHelper; older versions use a plain
     * startService. The extra placed on the intent is the same on both paths.
     */
    public final void startForegroundService() {
        Log.d("MAIN ACTIVITY", "startMyForegroundService()");
        var serviceIntent = new Intent(this, ForegroundService.class);
        serviceIntent.putExtra(serviceExtraKey, "Just for possibility");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.startForegroundFromMainActivity(this, serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    /**
     * Tears down listening. It unregisters each receiver from the context it was registered with,
     * stops the foreground service and its restart alarm, resets the status texts and cancels the
     * alarm notification. Each step has its own try block, so a receiver that is not registered
     * does not stop the later steps.
     */
    public final void stopApp() {
        Log.d("MAIN ACTIVITY", "stopApp()");
        SharedPreferences prefs = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        if (batteryReceiver != null) {
            try {
                unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (generalReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(generalReceiver);
                generalReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The restart alarm is only cancelled while the service reports itself active.
        if (ForegroundService.foregroundActive) {
            Log.d("MAIN ACTIVITY", "\tTurning off foreground");
            Log.d("MAIN ACTIVITY", "stopForegroundService()");
            stopService(new Intent(this, ForegroundService.class));
            Log.d("MY ALARM CLASS", "stopRepeatRestartForegroundService()");
            var alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // cancel only finds a PendingIntent made with the same request code (5) and an equal
            // intent for AlarmReceiver2, so these must match the ones used when the alarm was
            // scheduled.
            alarmManager.cancel(PendingIntent.getBroadcast(this, 5, new Intent(this, AlarmReceiver2.class),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            : PendingIntent.FLAG_UPDATE_CURRENT));
        }
        try {
            batteryReceiver = null;
            textViewStart.setText(R.string.startListening);
            textViewStart.setTextColor(Color.BLACK);
            textViewCurrent.setText(R.string.currentlyNotListening);
            textViewCurrent.setTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            var notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Uses the ID that onCreate saved, falling back to 1234 when none was stored.
            notificationManager.cancel(prefs.getInt("NOTIFICATION_ALARM_ID", 1234));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes darkMode from the new night bits; other uiMode values leave darkMode as it was.
     * It then recolors the screen from the current battery level. registerReceiver with a null
     * receiver just returns the last sticky ACTION_BATTERY_CHANGED intent without registering
     * anything. Level 0x19 (25) or below, but above 0, gives state 0; 0x55 (85) or above gives
     * state 2; anything else gives 1. For example, level 50 with the defaults gives 1, and a
     * missing level of -1 also gives 1.
     */
    @Override
    public final void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        var sharedPreferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                darkMode = true;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                darkMode = false;
                break;
        }
        Intent BAT_BroadcastReceiver = null;
        var context = getApplicationContext();
        var ifil = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        if (context != null) {
            BAT_BroadcastReceiver = context.registerReceiver(null, ifil);
        }
        if (BAT_BroadcastReceiver != null) {
            int level = BAT_BroadcastReceiver.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            if (level <= sharedPreferences.getInt("minLevel2", 0x19) && level > 0) {
                changeColors(0, darkMode);
            } else if (level >= sharedPreferences.getInt("maxLevel2", 0x55)) {
                changeColors(2, darkMode);
            } else {
                changeColors(1, darkMode);
            }
        }
    }

    /**
     * Sets up the screen and shared flags, requests consent (which may load ads), keeps the screen
     * awake and shown over the lock screen for a short time, then asks the update service whether
     * an update exists. permissionNames is filled before anything else reads it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        permissionNames = new String[]{getString(R.string.permissionOnTop), getString(R.string.permissionNotifications), getString(R.string.permissionAlarm)};
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.d("MAIN ACTIVITY", "onCreate()");
        // finish() only schedules the close; the rest of onCreate still runs afterwards.
        if (!isTaskRoot()) {
            this.finish();
        }
        final int sdk = android.os.Build.VERSION.SDK_INT;
        SharedPreferences prefs = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // SHOULD_FINISH is a one-shot request written elsewhere: when it is set, everything is
        // stopped and the flag is cleared before finishing.
        if (prefs.getBoolean("SHOULD_FINISH", false)) {
            stopApp();
            editor.putBoolean("SHOULD_FINISH", false).apply();
            this.finish();
        }
        editor.putBoolean("allowAdd", true);
        // This ID is what stopApp later reads to cancel the alarm notification.
        editor.putInt("NOTIFICATION_ALARM_ID", notificationAlarmId);
        editor.apply();
        // Puts the placeholder image into the ad container so it is not empty while consent and
        // ads are pending.
        showOfflineBanner();
        personalizedAds = prefs.getBoolean("personalizedAds", false);
        // false is passed as keepLoading, whereas the showGDPR path in onResume passes true.
        showGdprConsentForm(false);

        Log.d("MAIN ACTIVITY", "prepareVariables()");
        // The wake lock tag is replaced on one manufacturer's API 23 (M) devices; elsewhere the
        // default tag is used.
        String WAKELOCK = "com.my_app:LOCK";
        if (sdk == Build.VERSION_CODES.M && Build.MANUFACTURER.equals("Huawei")) {
            WAKELOCK = "LocationManagerService";
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. The 10
        // * 1000 ms timeout releases it on its own after ten seconds.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, WAKELOCK);
        wakeLock.acquire(10 * 1000L);
        textViewStart = findViewById(R.id.textViewStart);
        textViewCurrent = findViewById(R.id.textViewCurrentStart);
        textViewCurrent.setGravity(Gravity.CENTER);
        progressBar = findViewById(R.id.progressBar);
        var toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitleMarginEnd(0);
        toolbar.setTitleMarginTop(10);
        toolbar.setTitleMarginStart(0);
        toolbar.setTitleMarginBottom(10);
        toolbar.requestLayout();

        // Placeholder instance; createButton later restyles this same object instead of making a
        // new one.
        cancelButton = new Button(this);
        buttonPlace = findViewById(R.id.place_for_button);

        Log.d("MAIN ACTIVITY", "wakeupScreen()");
        // Lets the content lay out behind the status and navigation bars while keeping the layout
        // stable when they show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // From O_MR1 the show-when-locked and turn-screen-on behavior is set through activity
        // calls in MainWindowHelper; older versions use the equivalent window flags below.
        if (sdk >= Build.VERSION_CODES.O_MR1) {
            setVisible(true);
            MainWindowHelper.showMainActivityWhenLocked(this);
            MainWindowHelper.turnMainActivityScreenOn(this);
        } else {
            Window win = getWindow();
            //noinspection deprecation
            win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            win.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            //noinspection deprecation
            win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            //noinspection deprecation
            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        super.onAttachedToWindow();

        Log.d("MAIN ACTIVITY", "checkForUpdates()");
        UpdateManager updateManager;
        // Lazily creates a single UpdateManager and holds the class lock so that concurrent
        // callers cannot create two; the application context is preferred when one is available.
        synchronized (UpdateHolder.class) {
            if (UpdateHolder.instance == null) {
                Context applicationContext = getApplicationContext();
                AppContextHolder contextHolder = new AppContextHolder(applicationContext == null ? this : applicationContext, false);
                UpdateHolder.instance = new UpdateManager(contextHolder);
            }
            updateManager = UpdateHolder.instance;
        }
        UpdateManagerImpl updateManagerImpl = (UpdateManagerImpl) updateManager.implProvider.get();
        String packageName = updateManagerImpl.context.getPackageName();
        PlayLogger logger = UpdateInstaller.logger;
        UpdateInstaller installer = updateManagerImpl.installer;
        UpdateHandler updateHandler = installer.handler;
        ResultTask updateTask;
        // With no handler there is nothing to bind to, so the task is created already failed with
        // error -9 and PlayServiceError(-9, 1), and the listener below still receives that
        // failure.
        if (updateHandler == null) {
            // update service not available
            Object[] args = {-9};
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
            }
            PlayServiceError error = new PlayServiceError(-9, 1);
            updateTask = new ResultTask();
            updateTask.setError(error);
        } else {
            // The bind task is posted to the handler's thread and wraps the request task;
            // taskSource.task completes when that remote request reports back.
            logger.info("requestUpdateInfo(%s)", packageName);
            UpdateTaskSource taskSource = new UpdateTaskSource();
            RemoteTask requestTask = new RemoteTask(installer, taskSource, packageName, taskSource);
            RemoteTask bindTask = new RemoteTask(updateHandler, taskSource, taskSource, requestTask);
            updateHandler.getHandler().post(bindTask);
            updateTask = taskSource.task;
        }
        MainActivityCallbacks mainActivityCallbacks = new MainActivityCallbacks(this);
        // MainActivityCallbacks receives the task's outcome on the main thread, where it is free
        // to touch the UI.
        updateTask.addListener(TaskThreads.mainThread, mainActivityCallbacks);
    }

    /**
     * Adds the update item with ID 99 before inflating the normal menu, and only while
     * updateAvailable is true; onOptionsItemSelected matches that same ID. The icon gets a
     * dark-mode tint when updateIconDark is set and the drawable exists.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (updateAvailable) {
            final var menuItem = menu.add(0, 99, 0, "Update available!");
            menuItem.setIcon(R.drawable.ic_update_24dp);
            if (updateIconDark) {
                if (menuItem.getIcon() != null) {
                    menuItem.getIcon().setColorFilter(getResources().getColor(R.color.UpdateButtonColorForDarkMode), PorterDuff.Mode.SRC_ATOP);
                }
            } // else default is used
            menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The isHeld check matters because the ten-second timeout may already have released the wake
     * lock, and releasing a lock that is not held throws.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("MAIN ACTIVITY", "onDestroy()");
        serviceExtraKey = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Dispatches the toolbar menu. Settings is opened with CLEAR_TOP|SINGLE_TOP, so an existing
     * instance is reused rather than stacked. ID 99 reopens the update dialog. The remaining items
     * show help or support dialogs, compose feedback email, open the store page or share a store
     * link. Every branch falls through to the superclass result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (item.getItemId() == 99) {        // Update manually
            showUpdateAlert();
        } else if (item.getItemId() == R.id.action_help) {
            Log.d("MAIN ACTIVITY", "popupDialog()");
            var alertBuilder = new AlertDialog.Builder(MainActivity.this);
            // The Builder setters return the same builder object, so both builder and alertBuilder
            // refer to one instance, and create() sees the icon set here.
            var builder = alertBuilder.setTitle(R.string.helpDialogTitle).setMessage(R.string.helpDialogText).setPositiveButton(R.string.okay, new ChoiceButtonListener(1)).setNeutralButton(2131689627, new ClickListener(this, 1)).setNegativeButton(R.string.source, new ClickListener(this, 0));
            if (darkMode) {
                builder.setIcon(R.drawable.ic_alarm_on_white_24dp);
            } else {
                builder.setIcon(R.drawable.ic_alarm_on_black_24dp);
            }
            AlertDialog alert = alertBuilder.create();
            alert.show();
        } else if (item.getItemId() == R.id.action_supportInterstitial) {
            Log.d("MAIN ACTIVITY", "popupDialogInterstitialSupport()");
            var alertBuilder = new AlertDialog.Builder(MainActivity.this);
            var builder = alertBuilder.setTitle(R.string.buyAdMessageTitle).setMessage(R.string.buyAdMessageText).setPositiveButton(R.string.okay, new ChoiceButtonListener(2)).setNeutralButton(R.string.share, new ClickListener(this, 6)).setNegativeButton(R.string.rate, new ClickListener(this, 5));
            AlertDialog alert = alertBuilder.create();
            alert.show();
        } else if (item.getItemId() == R.id.action_feedback) {
            var mailTO = new String[]{"feedback@apps.example"};
            String subject = getString(R.string.app_name);
            Log.d("MAIN ACTIVITY", "composeEmail()");
            Log.d("MAIN ACTIVITY", "\t" + mailTO[0]);

            // The ACTION_SENDTO mailto: selector limits the chooser to email apps, while the
            // ACTION_SEND intent still carries the recipient and subject extras.
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:"));

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, mailTO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.setSelector(selectorIntent);

            // If no email app can be started, the user is sent to the store page instead.
            try {
                //wrapped in chooser
                startActivity(Intent.createChooser(emailIntent, getString(R.string.app_name)));
            } catch (Exception e) {
                e.printStackTrace();
                openPlayStore();
            }
        } else if (item.getItemId() == R.id.action_rate) {
            openPlayStore();
        } else if (item.getItemId() == R.id.action_share) {
            Log.d("MAIN ACTIVITY", "shareButtonPressed()");
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // The shared text is the app name followed by the web store link for this package.
            share.putExtra(Intent.EXTRA_TEXT, "Some Apps - " + getString(R.string.app_name) + "\n\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            share.setType("text/plain");
            startActivity(Intent.createChooser(share, null));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to the screen. It first applies one-shot close requests from the prefs,
     * then re-reads all three permissions and stores each result, applies the night mode setting,
     * and starts or stops listening. After that it repairs the level thresholds, sets window
     * brightness from the battery state, and shows the cancel button while an alarm is on.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Log.d("MAIN ACTIVITY", "onResume()");
        SharedPreferences sharedPreferences2 = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences1 = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        Intent BAT_BroadcastReceiver = null;
        var editor = sharedPreferences1.edit();
        // The flag closes the screen only when the user's closeMainActivity_switch is also on, and
        // it is cleared before finishing so it acts once.
        if(sharedPreferences2.getBoolean("closeMainActivity_switch", false) && sharedPreferences1.getBoolean("closeOpenMainActivity", false)){
            editor.putBoolean("closeOpenMainActivity", false).apply();
            finish();
        }
        // Seconds since the last onStop. For example, a stop at 1000 and a resume at 1006 give 6,
        // which is under the threshold. If no stop time was ever stored, the default 0 makes the
        // value huge, so the check fails.
        int timeSinceStop = ((int) (System.currentTimeMillis() / 1000L)) - sharedPreferences1.getInt("timeSinceMainActivityStop", 0);
        if(sharedPreferences1.getBoolean("openingMainActivityFromForeground", false) && timeSinceStop < reopenThresholdSeconds && ! sharedPreferences2.getBoolean("openMainActivity_switch", true)){
            editor.putBoolean("openingMainActivityFromForeground", false).apply();
            finish();
        }
        // The flag is cleared whether or not the screen closed, so it only affects this one
        // resume.
        editor.putBoolean("openingMainActivityFromForeground", false).apply();

        if (sharedPreferences1.getBoolean("SHOULD_FINISH", false)) {
            stopApp();
            editor.putBoolean("SHOULD_FINISH", false).apply();
            this.finish();
        }
        isActive = true;
        // Sets the baseline only once; later resumes just log the age of the last init.
        if (lastAdmobInit == -1) {
            lastAdmobInit = (int) (System.currentTimeMillis() / 1000L);
        }
        Log.d("MAIN ACTIVITY", "OnResume(): Time since last admob init = " + (((int) (System.currentTimeMillis() / 1000L)) - lastAdmobInit));
        final int sdk = android.os.Build.VERSION.SDK_INT;
        // One-shot request to show the consent form again. The flag is cleared before the attempt,
        // so a failing form is not shown on every resume.
        if (sharedPreferences1.getBoolean("showGDPR", false)) {
            editor.putBoolean("showGDPR", false);
            editor.apply();
            try {
                showGdprConsentForm(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d("MAIN ACTIVITY", "getPermissionsStatus()");
        Log.d("MAIN ACTIVITY", "permissionAppearOnTop()");
        // Below M the overlay permission is granted at install time, so it is treated as true.
        if (sdk >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // While a request is pending (onTopRequested), a missing permission is left alone
                // instead of stopping the app, so the user can return from the settings screen.
                if (!onTopRequested) {
                    Log.d("MAIN ACTIVITY", "\tPermission on top is FALSE");
                    stopApp();
                    permissionOnTop = false;
                    SharedPreferences sharedPreferences = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("allowPermissionOnTop", permissionOnTop).apply();
                    Log.d("MAIN ACTIVITY", "\tsaved: " + sharedPreferences.getBoolean("allowPermissionOnTop", true));
                    permissionStates[0] = false;
                }
            } else {
                Log.d("MAIN ACTIVITY", "\tPermission on top is TRUE");
                permissionOnTop = true;
                SharedPreferences sharedPreferences = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("allowPermissionOnTop", permissionOnTop).apply();
                // Once the permission is granted, the dialog opened to request it is closed.
                if (onTopRequested && onTopDialog != null) {
                    onTopDialog.dismiss();
                }
                permissionStates[0] = true;
                Log.d("MAIN ACTIVITY", "\tsaved: " + sharedPreferences.getBoolean("allowPermissionOnTop", false));
            }
        } else {
            permissionOnTop = true;
            getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("allowPermissionOnTop", permissionOnTop).apply();
            permissionStates[0] = true;
            Log.d("MAIN ACTIVITY", "\tsaved: default true");
        }

        Log.d("MAIN ACTIVITY", "permissionNotifications()");
        // areNotificationsEnabled is only checked from N up; older versions treat notifications as
        // enabled.
        if (sdk >= Build.VERSION_CODES.N) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                Log.d("MAIN ACTIVITY", "\tPermission notifications is TRUE");
                permissionNotifications = true;
                var sharedPreferences = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("allowNotificationsPermission", permissionNotifications).apply();
                if (notificationsRequested && notificationsDialog != null) {
                    notificationsDialog.dismiss();
                }
                permissionStates[notificationsIndex] = true;
                Log.d("MAIN ACTIVITY", "\tsaved: " + sharedPreferences.getBoolean("allowNotificationsPermission", false));
            } else {
                if (!notificationsRequested) {
                    Log.d("MAIN ACTIVITY", "\tPermission notifications is FALSE");
                    stopApp();
                    permissionNotifications = false;
                    getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("allowNotificationsPermission", permissionNotifications).apply();
                    permissionStates[notificationsIndex] = false;
                }
            }
        } else {
            permissionNotifications = true;
            getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("allowNotificationsPermission", permissionNotifications).apply();
            permissionStates[notificationsIndex] = true;
            Log.d("MAIN ACTIVITY", "\tsaved: default true");
        }

        Log.d("MAIN ACTIVITY", "permissionAlarm()");
        var alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Exact alarms need the user's consent only from S; below that, canScheduleExactAlarms is
        // not consulted and the permission counts as granted.
        if (sdk >= Build.VERSION_CODES.S) {
            boolean canScheduleAlarms = alarmManager.canScheduleExactAlarms();
            if (!canScheduleAlarms) {
                if (!alarmRequested) {
                    Log.d("MAIN ACTIVITY", "\tPermission alarm is FALSE");
                    stopApp();
                    permissionAlarm = false;
                    getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("allowAlarmPermission", permissionAlarm).apply();
                    permissionStates[alarmIndex] = false;
                }
            } else {
                Log.d("MAIN ACTIVITY", "\tPermission alarm is TRUE");
                permissionAlarm = true;
                getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("allowAlarmPermission", permissionAlarm).apply();
                if (alarmRequested && alarmDialog != null) {
                    alarmDialog.dismiss();
                }
                permissionStates[alarmIndex] = true;
            }
        } else {
            permissionAlarm = true;
            getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("allowAlarmPermission", permissionAlarm).apply();
            permissionStates[alarmIndex] = true;
            Log.d("MAIN ACTIVITY", "\tsaved: default true");
        }

        // darkMode follows the current system configuration, while the default night mode below
        // follows the app's darkMode_switch. Changing the default night mode can recreate the
        // activity, which runs onCreate and onResume again.
        Log.d("MAIN ACTIVITY", "adjustForDarkMode()");
        //check for dark mode
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                darkMode = true;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                darkMode = false;
                break;
        }
        Log.d("MAIN ACTIVITY", "setupDarkMode()");
        var prefsD = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        if (prefsD.getBoolean("darkMode_switch", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        Log.d("MAIN ACTIVITY", "onResume: on top: " + permissionOnTop + ", notifications: " + permissionNotifications + ", alarms: " + permissionAlarm);
        // masterOn_switch defaults to on. If any permission is missing, listening is stopped and
        // the permission dialog is shown; if the switch is off, listening is just stopped.
        if (sharedPreferences2.getBoolean("masterOn_switch", true)) {
            if (permissionOnTop && permissionNotifications && permissionAlarm) {
                Log.d("MAIN ACTIVITY", "startApp()");
                //first register batteryReceiver
                if (batteryReceiver == null) {
                    Log.d("MAIN ACTIVITY", "startListeningBatteryChange()");
                    if (batteryReceiver == null) {
                        batteryReceiver = new BatteryAlarmReceiver(this, 0);
                        var intentFilter = new IntentFilter();
                        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                        ContextCompat.registerReceiver(this, batteryReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                        Log.d("MAIN ACTIVITY", "\tStarted Battery broadcast receiver");
                    }
                }
                // Not exported, so only broadcasts from inside the app reach this custom action;
                // it sits on the application context.
                if (generalReceiver == null) {
                    Log.d("MAIN ACTIVITY", "startListeningButtonStartStop()");
                    if (generalReceiver == null) {
                        generalReceiver = new BatteryAlarmReceiver(this, 1);
                        var intentFilter = new IntentFilter();
                        intentFilter.addAction("myGeneralReceiverAction");
                        Context context2 = getApplicationContext();
                        if (context2 != null) {
                            ContextCompat.registerReceiver(context2, generalReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                        }
                    }
                }
                //Receivers are running - next start service
                if (!ForegroundService.foregroundActive) {
                    startForegroundService();
                    if (sharedPreferences2.getBoolean("periodicChecks_switch", true)) {
                        BoundaryAdapter.scheduleRepeatRestart(this, 30);
                    }
                }
            } else {
                stopApp();
                showMasterPermissionDialog();
            }
        } else {
            stopApp();
        }

        Log.d("MAIN ACTIVITY", "useLoadedSettings()");
        SharedPreferences pref = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        SharedPreferences prefs = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        // Keeps the thresholds ordered and distinct. Reversed values are swapped and saved: min 90
        // with max 20 becomes 20 and 90. Equal values push max up by one: 50 and 50 become 50 and
        // 51.
        minLevel = pref.getInt("minLevel2", 25);
        maxLevel = pref.getInt("maxLevel2", 85);
        if (minLevel > maxLevel) {            // make sure it is valid
            int oldMin = minLevel;
            minLevel = maxLevel;
            maxLevel = oldMin;
            var sharedPrefs = pref.edit();
            sharedPrefs.putInt("minLevel2", minLevel);
            sharedPrefs.putInt("maxLevel2", maxLevel);
            sharedPrefs.apply();
        } else if (minLevel == maxLevel) {
            maxLevel = minLevel + 1;
            var sharedPrefs = pref.edit();
            sharedPrefs.putInt("maxLevel2", maxLevel);
            sharedPrefs.apply();
        }

        Log.d("MAIN ACTIVITY", "\tforeground active = " + String.valueOf(prefs.getBoolean("FGactive", false)));
        Log.d("MAIN ACTIVITY", "\tbattery receiver = " + batteryReceiver);
        Log.d("MAIN ACTIVITY", "\tallow Permission on top = " + permissionOnTop);
        Log.d("MAIN ACTIVITY", "\tallow Permission notifications = " + permissionNotifications);
        Log.d("MAIN ACTIVITY", "\tallow Permission alarm = " + permissionAlarm);
        sharedPreferences1.getBoolean("firstAppLaunch", false);
        // With brightness_switch on, brightness becomes 5% when the level is at or below minLevel2
        // and the battery is not charging. It becomes 100% when the level is at or above maxLevel2
        // and the battery is charging; otherwise it is -1, the system setting. For example, 20%
        // while discharging with min 25 gives 5. These checks read the stored prefs, not the
        // corrected fields above. If the sticky intent is null, the brightness is left unchanged.
        boolean brightnessSwitch = sharedPreferences2.getBoolean("brightness_switch", true);
        int brightnessVal = systemBrightness;
        if (brightnessSwitch) {
            var bm = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            var context = getApplicationContext();
            var ifil = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            if (context != null) {
                BAT_BroadcastReceiver = context.registerReceiver(null, ifil);
            }
            if (BAT_BroadcastReceiver != null) {
                int chargingStatus = BAT_BroadcastReceiver.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING;
                if (batLevel <= sharedPreferences2.getInt("minLevel2", 25) && !isCharging) {
                    //brightness at min
                    brightnessVal = minBrightness;
                } else if (batLevel >= sharedPreferences2.getInt("maxLevel2", 85) && isCharging) {
                    //brightness at max
                    brightnessVal = 100;
                }
                changeScreenBrightness(brightnessVal);
            }
        } else {
            changeScreenBrightness(brightnessVal);
        }
        // The cancel button is only offered while an alarm is flagged on and all three permissions
        // are granted.
        if (permissionOnTop && permissionNotifications && permissionAlarm && sharedPreferences1.getBoolean("alarmOn", false)) {
            cancelButton = createButton();
            addButtonToLayout(cancelButton);
        }
    }

    /**
     * Marks the activity inactive and saves the stop time, in seconds, that onResume compares
     * against reopenThresholdSeconds. It then unregisters both receivers and nulls their fields,
     * so the next onResume registers them again. If a receiver is already null or not registered,
     * the exception is logged and its field is left unchanged.
     */
    @Override
    public final void onStop() {
        super.onStop();
        Log.d("MAIN ACTIVITY", "onStop()");
        isActive = false;
        try{getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putInt("timeSinceMainActivityStop", ((int) (System.currentTimeMillis() / 1000L))).apply();} catch (Exception e){
            Log.w("MAIN ACTIVITY", "Could not save time of stop");
            e.printStackTrace();
        }
        try {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        } catch (Exception e) {
            Log.w("MAIN ACTIVITY", "Could not unregister broadcast receiver for battery display");
            e.printStackTrace();
        }
        try {
            getApplicationContext().unregisterReceiver(generalReceiver);
            generalReceiver = null;
        } catch (Exception e) {
            Log.w("MAIN ACTIVITY", "Could not unregister general broadcast receiver for misc");
            e.printStackTrace();
        }
    }

    /**
     * Calls onStop first, so the receivers are released before leaving. With no parent declared it
     * returns false. When the up target must start a fresh task, it rebuilds the parent's back
     * stack by hand and replaces this task with it; otherwise navigateUpTo returns to the existing
     * parent.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onStop();
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null) {
            if (shouldUpRecreateTask(upIntent)) {
                ArrayList<Intent> intents = new ArrayList<>();
                Intent parent = NavUtils.getParentActivityIntent(this);
                if (parent == null) {
                    parent = NavUtils.getParentActivityIntent(this);
                }
                if (parent != null) {
                    ComponentName target = parent.getComponent();
                    if (target == null) {
                        target = parent.resolveActivity(getPackageManager());
                    }
                    // index stays fixed, so each newly found ancestor is inserted in front of the
                    // previous one. For example, if P's parent is G and G's parent is R, the list
                    // becomes [G], then [R, G], and appending P gives [R, G, P].
                    int index = intents.size();
                    try {
                        Intent temp = NavUtils.getParentActivityIntent(this, target);
                        while (temp != null) {
                            intents.add(index, temp);
                            temp = NavUtils.getParentActivityIntent(this, temp.getComponent());
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                        throw new IllegalArgumentException(e);
                    }
                    intents.add(parent);
                }
                // The list can only be empty here when no parent intent was found.
                if (intents.isEmpty()) {
                    throw new IllegalStateException(
                            "No intents added to TaskStackBuilder; cannot startActivities");
                }
                Intent[] arr = intents.toArray(new Intent[0]);
                // The root intent starts the new task, placed above the home screen, and the other
                // intents are stacked on top of it.
                arr[0] = new Intent(arr[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivities(arr, null);
                // Finishes every activity in this task's affinity; finishAffinity throws
                // IllegalStateException in some cases, so plain finish() is the fallback.
                try {
                    finishAffinity();
                } catch (IllegalStateException e) {
                    finish();
                }
            } else {
                navigateUpTo(upIntent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks the consent info as requesting under its lock and queues the consent request on the
     * component's serial background executor. ConsentCallback handles success, carrying
     * keepLoading, and MainActivityCallbacks handles failure. The canRequestAds check runs right
     * after queuing, without waiting for that request to finish, and loads ads at once when it
     * passes.
     */
    public final void showGdprConsentForm(boolean keepLoading) {
        Log.d("MAIN ACTIVITY", "GdprConsentFormStart()");
        var params = new ConsentParams(9);
        ConsentInfo info = (ConsentInfo) ((ConsentFormFactory) ConsentComponent.get(this).consentInfoProvider).get();
        consentInfo = info;
        ConsentCallback listener = new ConsentCallback(this, keepLoading);
        MainActivityCallbacks failedListener = new MainActivityCallbacks(this);
        synchronized (info.lock) {
            info.requesting = true;
        }
        ConsentComponent component = info.component;
        Fe consentRequest = new Fe(component, this, params, listener, failedListener);
        ((SerialExecutor) component.backgroundExecutor).execute(consentRequest);
        if (consentInfo.canRequestAds()) {
            loadAds();
        }
    }

    /**
     * Records the init time, then joins or starts ads initialization. Under listenerLock, a call
     * made while init is running just queues its listener. If init is already done, the listener
     * is told at once. Otherwise this call marks init as running and queues itself. The service
     * setup and the choice of initialization thread happen under serviceLock.
     */
    public final void initAdmob() {
        Log.d("MAIN ACTIVITY", "\tadmobSetup()");
        lastAdmobInit = (int) (System.currentTimeMillis() / 1000L);
        AdmobListener mListener = new AdmobListener(this);
        MobileAdsManager adsManager = MobileAdsManager.getInstance();
        synchronized (adsManager.listenerLock) {
            if (adsManager.initializing) {
                adsManager.pendingListeners.add(mListener);
                return;
            }
            if (adsManager.initialized) {
                adsManager.getStatus();
                mListener.onAdsReady();
                return;
            }
            adsManager.initializing = true;
            adsManager.pendingListeners.add(mListener);
        }
        synchronized (adsManager.serviceLock) {
            try {
                adsManager.ensureService(this);
                adsManager.service.registerInitCallback(new AdInitCallback(adsManager, 0));
                adsManager.service.setAdapterCreator(new Qa());
            } catch (RemoteException e) {
                AdLogger.error("MobileAdsSettingManager initialization failed", e);
            }
            M7.a(this);
            // Depending on configuration flags, initialization runs on the background executor, on
            // the lightweight executor, or directly on the calling thread.
            if ((Boolean) l8.a.s() && (Boolean) AdConfig.instance.flags.get(M7.Ka)) {
                AdLogger.info("Initializing on bg thread");
                AdExecutors.background.execute(new AdInitTask(adsManager, this, 0));
            } else if ((Boolean) l8.b.s() && (Boolean) AdConfig.instance.flags.get(M7.Ka)) {
                AdExecutors.lightweight.execute(new AdInitTask(adsManager, this, 1));
            } else {
                AdLogger.info("Initializing on calling thread");
                adsManager.initialize(this);
            }
        }
    }

    /**
     * batStat 2 uses the "charging" colors, 0 uses a black background with white text in both
     * modes, and any other value uses the "discharging" colors. onConfigurationChanged passes 0
     * for a low level, 2 for a high level and 1 otherwise. Only the body background and the two
     * status texts change.
     */
    public final void changeColors(int batStat, boolean DarkMode) {
        Log.d("MAIN ACTIVITY", "changeColors()");
        LinearLayout body = findViewById(R.id.linearLayoutDays);
        if (DarkMode) {
            //dark mode logic
            if (batStat == 2) {                                 // charging
                body.setBackgroundColor(getResources().getColor(R.color.backgroundChargingDarkMode));
                textViewStart.setTextColor(getResources().getColor(R.color.WhiteMain));
                textViewCurrent.setTextColor(getResources().getColor(R.color.WhiteMain));
            } else if (batStat == 0) {                          //off
                body.setBackgroundColor(Color.BLACK);
                textViewStart.setTextColor(getResources().getColor(R.color.WhiteMain));
                textViewCurrent.setTextColor(getResources().getColor(R.color.WhiteMain));
            } else {                                         // discharging
                body.setBackgroundColor(getResources().getColor(R.color.backgroundDisChargingDarkMode));
                textViewStart.setTextColor(getResources().getColor(R.color.WhiteSecondary));
                textViewCurrent.setTextColor(getResources().getColor(R.color.WhiteSecondary));
            }
        } else {
            if (batStat == 2) {                          // charging
                body.setBackgroundColor(Color.WHITE);
                textViewStart.setTextColor(getResources().getColor(R.color.BlackMain));
                textViewCurrent.setTextColor(getResources().getColor(R.color.BlackMain));
            } else if (batStat == 0) {                         // off
                body.setBackgroundColor(Color.BLACK);
                textViewStart.setTextColor(getResources().getColor(R.color.WhiteMain));
                textViewCurrent.setTextColor(getResources().getColor(R.color.WhiteMain));
            } else {                                         // discharging
                body.setBackgroundColor(getResources().getColor(R.color.backgroundDisChargingLightMode));
                textViewStart.setTextColor(getResources().getColor(R.color.BlackSecondary));
                textViewCurrent.setTextColor(getResources().getColor(R.color.BlackSecondary));
            }
        }
    }

    /**
     * Caps the value at 100 and forces -1 when brightness_switch is off, then scales to the
     * window's 0..1 range. For example, 5 becomes 0.05, 100 becomes 1.0, and -1 becomes -0.01,
     * which the window treats as following the system brightness.
     */
    public final void changeScreenBrightness(int bright) {
        Log.d("MAIN ACTIVITY", "changeScreenBrightness(" + String.valueOf(bright) + ")");
        int brightness;
        brightness = bright > 100 ? 100 : bright;
        if (!getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getBoolean("brightness_switch", true)) {
            brightness = systemBrightness;
        }                                                                               // if system setting is chosen (-1) then that is ok
        final WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = brightness / 100f;
        getWindow().setAttributes(layout);
    }

    /**
     * Restyles and returns the existing cancelButton rather than making a new view. Colors and
     * icon follow darkMode, and the click handler is ButtonClickListener. Because the same
     * instance comes back each time, addButtonToLayout can tell when it is already shown.
     */
    public final Button createButton() {
        Log.d("MAIN ACTIVITY", "\tcreateButton()");
        var params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (darkMode) {//darkMode
            cancelButton.setTextColor(getResources().getColor(R.color.WhiteSecondary));
            cancelButton.setBackgroundResource(R.drawable.button_and_background_red_theme_dark_mode);
            cancelButton.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_cancel_white_48dp, null), null, null, null);
        } else {//normal mode
            cancelButton.setTextColor(getResources().getColor(R.color.BlackSecondary));
            cancelButton.setBackgroundResource(R.drawable.button_and_background_red_theme);
            cancelButton.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_cancel_black_48dp, null), null, null, null);
        }
        cancelButton.setId(0x001);
        cancelButton.setText(R.string.buttonCancel);
        cancelButton.setLayoutParams(params);
        cancelButton.setOnClickListener(new ButtonClickListener(this, this));
        return cancelButton;
    }

    /**
     * Fills the empty ad container with a clickable placeholder image. It works out the screen
     * diagonal in inches from pixels divided by dpi on each axis. For example, 1080x1920 at 440
     * dpi gives 2.45 and 4.36 inches, a diagonal of about 5.0, so the image keeps the 500 px
     * height cap. A diagonal of 7 inches or more lowers the cap to 150.
     */
    public final void showOfflineBanner() {
        Log.d("MAIN ACTIVITY", "\tofflineBanner()");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int pict_size = 500;
        // screen size in inches
        float wi = metrics.widthPixels / metrics.xdpi;
        float hi = metrics.heightPixels / metrics.ydpi;
        var x = Math.pow(wi, 2);
        var y = Math.pow(hi, 2);
        var screenInches = Math.sqrt(x + y);
        if (screenInches >= 7) {
            pict_size = 150;
        }
        var BanContLayout = (LinearLayout) findViewById(R.id.dummy);
        // The image is added only to an empty container, so a loaded ad view or an existing banner
        // is never replaced.
        if (BanContLayout.getChildCount() < 1) {
            var MyImage = new ImageView(MainActivity.this);
            MyImage.setImageResource(R.drawable.no_internet_access);
            MyImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            MyImage.setMaxHeight(pict_size);
            MyImage.setAdjustViewBounds(true);
            MyImage.setClickable(true);
            MyImage.setOnClickListener(new LayoutClickListener(this));
            BanContLayout.addView(MyImage);
            BanContLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            BanContLayout.setVerticalGravity(Gravity.BOTTOM);
            offlineBannerShown = true;
        }
    }
}

/*
 * Long-running foreground service that posts a silent, ongoing notification and registers a
 * BatteryBroadcastReceiver for battery-changed and power connect and disconnect intents. The
 * battery and power handlers here keep their runtime flags (alarmOn, alarmed, batteryLevelTrigger,
 * allowAlarm) in the "SharedPreferences" file and read the user's switches and levels from the
 * default preferences. The static foregroundActive, vibrator and alarmPlayers are shared with the
 * receivers that start the service or stop the alarm. onCreate and onStartCommand each reload the
 * levels through readSettings. onDestroy clears the static state and then schedules its own
 * restart twice: an exact alarm two seconds ahead and a JobIntentService work item.
 */
package com.example.batteryalarm;

import alarm.callbacks.BatteryBroadcastReceiver;
import alarm.callbacks.NotificationHelper;
import alarm.callbacks.PermissionHelper;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import java.util.Calendar;

import app.webkit.compat.BoundaryAdapter;

public class ForegroundService extends Service {
    /**
     * Loaded by readSettings, which makes sure minLevel is below maxLevel before either is used.
     */
    public int minLevel;
    public int maxLevel;
    /**
     * Set true only after startForeground has succeeded and the battery receiver is registered;
     * cleared by stopForegroundService, onDestroy and a failed startForeground. The receivers read
     * it to decide whether to restart the service.
     */
    public static boolean foregroundActive = false;
    public final String extraKey = "notificationInputText";
    public PowerManager.WakeLock alarmWakeLock, huaweiWakeLock;
    public static Vibrator vibrator;
    /**
     * Three player slots passed to BoundaryAdapter.stopAlarm here and by ActualAlarmingReceiver;
     * onDestroy sets the array to null and onCreate recreates it with three empty slots.
     */
    public static MediaPlayer[] alarmPlayers = new MediaPlayer[] {null, null, null};
    /**
     * Non-null means the receiver has been created and registered, which stops onStartCommand from
     * registering a second one.
     */
    public BatteryBroadcastReceiver batteryReceiver = null;
    @Override
    public final void onCreate()
    {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Needed because onDestroy nulls the static array while the class stays loaded for the
        // next service instance.
        if (alarmPlayers == null)
        {
            alarmPlayers = new MediaPlayer[]{null, null, null};
        }
        // The default preference name here gives the same file that
        // PreferenceManager.getDefaultSharedPreferences returns elsewhere.
        SharedPreferences defaultPrefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        if (defaultPrefs.getBoolean("masterOn_switch", true))
        {
            if (!foregroundActive)
            {
                readSettings();
            }
        }
    }
    /**
     * Static and given the service explicitly, so it can be called with any running instance. It
     * clears the battery trigger; if "allowAdd" is set and MainActivity is not active, it records
     * whether an alarm is allowed and may fire setTriggerAlarm to bring MainActivity up. In every
     * case it then schedules the repeat restart, cancels the alarm notification and stops an alarm
     * that is on and not stopped.
     */
    public static void handlePowerConnected(ForegroundService service, int batteryLevel, Context context) {
        Log.d("FOREGROUND", "\tDoPowerConnected(" + batteryLevel + ")");
        Log.d("FOREGROUND", "\t\tbatteryLevel = " + batteryLevel);
        // D is alarmThresholdSeconds, 10 seconds.
        final int D = service.alarmThresholdSeconds;
        SharedPreferences aliPrefs = service.getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        final SharedPreferences.Editor editor = aliPrefs.edit();
        editor.putBoolean("batteryLevelTrigger", false);
        // apply updates the in-memory values at once, so the reads below already see the cleared
        // trigger.
        editor.apply();
        if (aliPrefs.getBoolean("allowAdd", true) && !MainActivity.isActive)
        {
            boolean allowAlarm = service.isAlarmAllowed(context);
            // The same editor is reused after the first apply; each apply commits whatever has
            // been put since the last one.
            editor.putBoolean("allowAlarm", allowAlarm).apply();
            SharedPreferences prefs = service.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(service), MODE_PRIVATE);
            // Seconds since MainActivity last stopped: a stamp 15 s old gives diff 15 > 10, so the
            // open switch is not needed; a missing stamp (0) always passes.
            int diff = (int) (System.currentTimeMillis() / 1000) - aliPrefs.getInt("timeSinceMainActivityStop", 0);
            // Both parts must hold: shouldOpenMainActivity allows it, and either the open switch
            // is on or more than D seconds have passed.
            if (service.shouldOpenMainActivity() && (prefs.getBoolean("openMainActivity_switch", true) || diff > D))
            {
                // Recorded before the exact alarm is set, which fires AlarmReceiver.
                editor.putBoolean("openingMainActivityFromForeground", true).apply();
                service.setTriggerAlarm();
            }
        }
        BoundaryAdapter.scheduleRepeatRestart(context, 3);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Falls back to id 1234 when none is stored.
        mNotificationManager.cancel(aliPrefs.getInt("NOTIFICATION_ALARM_ID", 1234));
        SharedPreferences prefs1 = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), MODE_PRIVATE);
        if (prefs1.getBoolean("masterOn_switch", true))
        {
            if (aliPrefs.getBoolean("alarmOn", false)) {
                // "alarmStopped" defaults to true, so the alarm is stopped only when the flag has
                // been explicitly set to false.
                if (!aliPrefs.getBoolean("alarmStopped", true)) {
                    BoundaryAdapter.stopAlarm(null, context, alarmPlayers);
                }
            }
        }
    }
    /**
     * True when the master switch is on and either the open switch is on, the keyguard is
     * restricting input, or the screen is not interactive. Example: open switch off, phone
     * unlocked, screen on gives false; the same with the screen off gives true.
     */
    public final boolean shouldOpenMainActivity()
    {
        SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        final KeyguardManager kMgr = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        final boolean isKeyGuardSecured = kMgr.inKeyguardRestrictedInputMode();
        final PowerManager pMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        final boolean isScreenOn = pMgr.isInteractive(); //use isInteractive after API20
        return (prefs.getBoolean("masterOn_switch", true) && (prefs.getBoolean("openMainActivity_switch", true) || isKeyGuardSecured || !isScreenOn));
    }
    /**
     * Resets the alarm state once the battery is back in range: it clears the trigger, stops an
     * alarm that is on and asks for its button to be removed. It then cancels the alarm
     * notification and clears "alarmed", which isAlarmAllowed checks, so a later alarm is allowed
     * again.
     */
    public final void handleGoodBatteryLevel(Context context)
    {
        Log.d("FOREGROUND", "\tDoGoodBatteryLevel(" + context + ")");
        SharedPreferences aliPrefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        final SharedPreferences.Editor editor = aliPrefs.edit();
        editor.putBoolean("batteryLevelTrigger", false);
        editor.apply();
        if (aliPrefs.getBoolean("alarmOn", false)) {
            Log.d("FOREGROUND", "\t\tStopping alarm()");
            BoundaryAdapter.stopAlarm(null, context, alarmPlayers);
            // Sent only when an alarm was on, so no remove request goes out when there is no
            // button.
            sendMainButtonBroadcast("removeButton");
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(aliPrefs.getInt("NOTIFICATION_ALARM_ID", 1234));
        editor.putBoolean("alarmed", false);
        editor.putBoolean("allowAlarmNotification", true);
        editor.putBoolean("allowAlarm", true);
        // A null string makes the editor remove the key.
        editor.putString("notificationString", null);
        editor.apply();
    }
    /**
     * Returns false while the phone is in a call, during the night window when the night switch is
     * on, or once "alarmed" is set. The window is 23:00 to 06:59 local time: hour 23 or hour 6
     * counts as night, hour 7 does not.
     */
    public final boolean isAlarmAllowed(Context context)
    {
        Log.d("FOREGROUND", "\tallowAlarm()");
        SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        SharedPreferences aliPrefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        boolean callState = false;
        try
        {
            AudioManager audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
            int mode = audioManager.getMode();
            callState = mode == AudioManager.MODE_IN_CALL;
            Log.d("FOREGROUND", "\tcallState: " + callState + ", " + mode);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            callState = false;
            Log.d("FOREGROUND", "\tcan't get call state - probably no permission");
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean nightMode = false;
        if (prefs.getBoolean("nightMode_switch", false))
        {
            nightMode = (hour >= 23 || hour < 7);
        }
        return (!callState && !nightMode && !aliPrefs.getBoolean("alarmed", false));
    }
    public int repeatMinutes;
    /**
     * Order matters: handleGoodBatteryLevel runs first, while the service still exists, to stop
     * any alarm and cancel its notification. Then the receiver is unregistered and the
     * notification removed before stopSelf leads to onDestroy.
     */
    public final void stopForegroundService()
    {
        Log.d("FOREGROUND", "myStopForegroundService\n\tStopping foreground service from foreground service");
        handleGoodBatteryLevel(this);
        if (batteryReceiver != null)
        {
            try
            {
                unregisterReceiver(batteryReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // true also removes the ongoing notification.
        stopForeground(true);
        foregroundActive = false;
        stopSelf();
    }
    @Override
    public final IBinder onBind(final Intent intent)
    {
        // The service cannot be bound; it is only started.
        return null;
    }
    /**
     * Reads the two levels (defaults 25 and 85) and repairs them so minLevel < maxLevel holds.
     * Example: stored 40 and 30 are swapped to 30 and 40 and saved; stored 50 and 50 become 50 and
     * 51, with only maxLevel saved.
     */
    public final void readSettings()
    {
        Log.d("FOREGROUND", "readSettings()");
        Log.d("FOREGROUND", "useLoadedSettings()");
        SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        SharedPreferences aliPrefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        minLevel = prefs.getInt("minLevel2", 25);
        maxLevel = prefs.getInt("maxLevel2", 85);
        if (minLevel > maxLevel)
        {
            int min = minLevel;
            minLevel = maxLevel;
            maxLevel = min;
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("minLevel2", minLevel);
            editor.putInt("maxLevel2", maxLevel);
            editor.apply();
        }
        else if (minLevel == maxLevel)
        {
            maxLevel++;
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("maxLevel2", maxLevel);
            editor.apply();
        }
        Log.d("FOREGROUND", "\tforeground active = " + foregroundActive);
        Log.d("FOREGROUND", "\tbattery receiver = " + batteryReceiver);
    }
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("FOREGROUND", "\tonStartCommand");
        readSettings();
        SharedPreferences defaultPrefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        // The value "stop" shuts the service down; any other value, or none, goes through the
        // normal start path.
        final String input = intent.getStringExtra(extraKey);
        if(input != null && input.equals("stop")) {
            stopForegroundService();
        }
        else if (defaultPrefs.getBoolean("masterOn_switch", true)) {
            // Repeated start commands while running skip setup and only return
            // START_REDELIVER_INTENT.
            if(!foregroundActive) {
                Log.d("FOREGROUND", "\tmyStartForegroundService()");
                Log.d("FOREGROUND", "\thuaweiLockStuff()");
                // A partial wake lock for 5 seconds, taken only on Android M on a device whose
                // manufacturer string is exactly "Huawei".
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Build.MANUFACTURER.equals("Huawei"))
                {
                    huaweiWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService");
                    huaweiWakeLock.acquire(5000);
                }
                Intent notificationIntent = new Intent(this, MainActivity.class);
                Intent notificationIntent2 = new Intent(this, SettingsActivity.class);
                notificationIntent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent;
                PendingIntent pendingIntent2;
                // From Android M the PendingIntents are made immutable; request codes 10 and 11
                // keep the MainActivity and SettingsActivity intents apart.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    pendingIntent = PendingIntent.getActivity(this, 10, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                    pendingIntent2 = PendingIntent.getActivity(this, 11, notificationIntent2, PendingIntent.FLAG_IMMUTABLE);
                }
                else
                {
                    pendingIntent = PendingIntent.getActivity(this, 10, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pendingIntent2 = PendingIntent.getActivity(this, 11, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
                SharedPreferences aliPrefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
                // The lock-screen switch picks both the channel and how visible the notification
                // is: off gives minimum priority, secret visibility and the channel id stored
                // under "CHANNEL_ID3" (default "myServiceChannel3"); on gives low priority,
                // private visibility and the id under "CHANNEL_ID" (default "myServiceChannel0").
                boolean ALARM_ALLOWED = prefs.getBoolean("showNotificationOnLockScreen_switch", true);
                int priority;
                int visibility;
                String CHANNEL_ID;
                if (!ALARM_ALLOWED)
                {
                    priority = Notification.PRIORITY_MIN;
                    visibility = Notification.VISIBILITY_SECRET;
                    CHANNEL_ID = aliPrefs.getString("CHANNEL_ID3", "myServiceChannel3");
                }
                else
                {
                    priority = Notification.PRIORITY_LOW;
                    visibility = Notification.VISIBILITY_PRIVATE;
                    CHANNEL_ID = aliPrefs.getString("CHANNEL_ID", "myServiceChannel0");
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
                builder.contentTitle = NotificationCompat.Builder.limitLength(getText(R.string.app_name));
                builder.notification.icon = R.drawable.ic_dialog_alert;
                builder.contentIntent = pendingIntent;
                builder.setSilent(true);
                // no vibration and no lights
                Notification baseNotification = builder.notification;
                baseNotification.vibrate = null;
                baseNotification.ledARGB = 0;
                baseNotification.ledOnMS = 0;
                baseNotification.ledOffMS = 0;
                baseNotification.flags &= ~Notification.FLAG_SHOW_LIGHTS;
                builder.visibility = visibility;
                builder.priority = priority;
                builder.category = "service";
                builder.showWhen = false;
                // The ongoing flag keeps the user from dismissing the notification while the
                // service runs.
                builder.setFlag(Notification.FLAG_ONGOING_EVENT, true); //non dismissable
                String stopRunning = getString(R.string.alarm_foreground_service_title);
                // The action button opens SettingsActivity through pendingIntent2; tapping the
                // notification body opens MainActivity.
                builder.actions.add(new NotificationCompat.Action(R.drawable.ic_stat_name, stopRunning, pendingIntent2));
                Notification notification = builder.build();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Id 5212 identifies the foreground notification for as long as the
                        // service runs.
                        startForeground(5212, notification);
                    } else {
                        startForeground(5212, notification);
                    }
                } catch (Exception e) {
                    foregroundActive = false;
                    return START_REDELIVER_INTENT;
                }
                if (batteryReceiver == null)
                {
                    Log.d("FOREGROUND", "\tbatteryMonitor()");
                    if (batteryReceiver == null)
                    {
                        // A single receiver listens for battery-level changes and for the charger
                        // being connected and disconnected; NotificationHelper registers it so it
                        // is not exported.
                        batteryReceiver = new BatteryBroadcastReceiver(this, 0);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                        filter.addAction(Intent.ACTION_POWER_CONNECTED);
                        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                        NotificationHelper.registerUnexportedReceiver(this, batteryReceiver, filter);
                        Log.d("FOREGROUND", "batteryMonitor: START NEW RECEIVER\n\t\t which one is this?");
                    }
                }
                // Set only after the notification and receiver are in place, so the receivers'
                // restart checks see the service as running only when it is fully set up.
                foregroundActive = true;
            }
            return START_REDELIVER_INTENT;
        }
        // Reached after a "stop" command or when the master switch is off, so the system does not
        // recreate the service.
        return START_NOT_STICKY;
    }
    /**
     * Used as D in handlePowerConnected.
     */
    public final int alarmThresholdSeconds = 10;
    /**
     * Broadcasts the given action to the app's "myGeneralReceiverAction" receiver; setPackage
     * keeps it inside this app.
     */
    public final void sendMainButtonBroadcast(String desc1)
    {
        Log.d("FOREGROUND", "\tsendMainButtonBroadcast() - " + desc1);
        final Intent intent1 = new Intent("myGeneralReceiverAction");
        intent1.putExtra("action", desc1);
        intent1.setPackage(getPackageName());
        sendBroadcast(intent1);
    }
    /**
     * Wakes the screen with a bright wake lock that releases itself after 10 seconds, then sets an
     * exact RTC_WAKEUP alarm for the current time, so AlarmReceiver fires almost at once. Request
     * code 3 with FLAG_UPDATE_CURRENT replaces any earlier pending alarm for AlarmReceiver instead
     * of adding a second one.
     */
    public final void setTriggerAlarm()
    {
        Log.d("FOREGROUND", "setTriggerAlarm()");
        Log.d("FOREGROUND", "\thuaweiLockStuff()");
        alarmWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.my_app:LOCK");
        alarmWakeLock.acquire(10000);
        final Intent intent;
        final Context context = getApplicationContext();
        PendingIntent pendingIntent;
        if(context != null) {
            intent = new Intent(context, AlarmReceiver.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final long m = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                pendingIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            else
            {
                pendingIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            AlarmManager manager = (AlarmManager) ForegroundService.this.getSystemService(Context.ALARM_SERVICE);
            // From Android M the alarm goes through PermissionHelper.scheduleExactAlarm; before
            // that setExact is called directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                PermissionHelper.scheduleExactAlarm(manager, m, pendingIntent);
            }
            else
            {
                manager.setExact(AlarmManager.RTC_WAKEUP, m, pendingIntent);
            }
        }
    }
    /**
     * Delay in milliseconds added to the current time in restartForegroundService2.
     */
    final int restartInterval = 2000; //2 seconds
    public final int levelMargin = 3;
    @Override
    public final void onDestroy() {
        // Cleared first so restartForegroundService2 sees the service as stopped and schedules its
        // restart.
        foregroundActive = false;
        // Each lock is released only when it was created and is still held; releasing a lock that
        // is not held throws.
        if (alarmWakeLock != null)
        {
            if (alarmWakeLock.isHeld())
            {
                alarmWakeLock.release();
            }
        }
        if (huaweiWakeLock != null)
        {
            if (huaweiWakeLock.isHeld())
            {
                huaweiWakeLock.release();
            }
        }
        // Two restart routes: an exact alarm two seconds ahead, then a JobIntentService work item.
        restartForegroundService2();
        restartForegroundService();
        try
        {
            Log.d("FOREGROUND", "onDestroy: UNREGISTER RECEIVER");
            // After stopForegroundService the receiver is already unregistered, and it can be
            // null, so this throws and the catch logs it.
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
            Log.d("FOREGROUND", "onDestroy: UNREGISTER RECEIVER success\n\t" + batteryReceiver);
        }
        catch (Exception e)
        {
            Log.d("FOREGROUND", "onDestroy: UNREGISTER RECEIVER failed");
            e.printStackTrace();
        }
        // Statics are cleared so the next instance starts from fresh values; onCreate rebuilds
        // alarmPlayers and the vibrator.
        vibrator = null;
        alarmPlayers = null;
        super.onDestroy();
    }
    /**
     * Schedules an exact alarm two seconds ahead that starts this service, but only when the
     * master switch is on, all three permission flags hold (each defaults to true) and the service
     * is not active. Request code 4 with FLAG_UPDATE_CURRENT replaces an earlier pending restart
     * instead of adding another.
     */
    private void restartForegroundService2()
    {
        Log.d("FOREGROUND", "restartForegroundService2()");
        SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        SharedPreferences aliPrefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        if (prefs.getBoolean("masterOn_switch", true))
        {
            if (aliPrefs.getBoolean("allowNotificationsPermission", true) && aliPrefs.getBoolean("allowPermissionOnTop", true) && aliPrefs.getBoolean("allowAlarmPermission", true))
            {
                if (!foregroundActive)
                {
                    Log.d("FOREGROUND", "\tRestarting foreground service");
                    final Context context = getApplicationContext();
                    if(context != null) {

                        final AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                        final Intent intent1 = new Intent(context, ForegroundService.class);
                        intent1.putExtra(extraKey, "JustForPossibility");
                        long time = System.currentTimeMillis() + restartInterval;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            PendingIntent pending = PendingIntent.getService(context, 4, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager am2 = am;
                            PermissionHelper.scheduleExactAlarm(am2, time, pending);
                        }
                        else
                        {
                            PendingIntent pending = PendingIntent.getService(context, 4, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                            am.setExact(AlarmManager.RTC_WAKEUP, time, pending);
                        }
                    }
                }
            }
        }
    }
    /**
     * Extra key put on the intent handed to the JobIntentService.
     */
    final String extraKey2 = "myTag"; //DON'T CHANGE!!!

    /**
     * Enqueues the restart intent as work for JobIntentService under job id 123, provided the
     * master switch and all three permission flags are on. Unlike restartForegroundService2, it
     * does not check foregroundActive.
     */
    private void restartForegroundService()
    {
        Log.d("FOREGROUND", "restartForegroundService()");
        final SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        final SharedPreferences aliPrefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        if (prefs.getBoolean("masterOn_switch", true))
        {
            if (aliPrefs.getBoolean("allowNotificationsPermission", true) && aliPrefs.getBoolean("allowPermissionOnTop", true) && aliPrefs.getBoolean("allowAlarmPermission", true))
            {
                Log.d("FOREGROUND", "\tRestarting foreground service");
                final Context context = getApplicationContext();
                if(context != null) {
                    final Intent intent1 = new Intent(context, ForegroundService.class);
                    intent1.putExtra(extraKey2, "this is a test");
                    int defaultJobId = JobIntentService.jobId;
                    ComponentName name = new ComponentName(this, JobIntentService.class);
                    // enqueue the work for JobIntentService with job id 123
                    synchronized (JobIntentService.sLock) {
                        JobIntentService.WorkEnqueuer enqueuer = JobIntentService.getWorkEnqueuer(this, name, true, 123);
                        enqueuer.ensureJobId(123);
                        enqueuer.enqueueWork(intent1);
                    }
                }
            }
        }
    }
}

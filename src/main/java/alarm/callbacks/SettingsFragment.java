/*
 * Builds the settings screen from a preference resource chosen by two stored flags, keeps a
 * ringtone URI that is loaded from and written back to the app's "SharedPreferences" file, and
 * reacts to switch changes through onSharedPreferenceChanged. onCreate loads the ringtone, wires
 * the picker callback and registers this fragment as listener; onStop and onDestroy save the
 * ringtone, and onDestroy also removes the listener and the result launcher. Switch handlers
 * start, restart or stop ForegroundService, cancel its restart alarm, apply night mode, or shut
 * the app down and relaunch MainActivity, with appActive gating them after a shutdown.
 */
package alarm.callbacks;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.example.batteryalarm.AlarmReceiver2;
import com.example.batteryalarm.ForegroundService;
import com.example.batteryalarm.MainActivity;

import app.webkit.compat.BoundaryAdapter;

public class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private final static String TAG = "SETTINGS FRAGMENT";

    /**
     * Extra key put on every ForegroundService start intent built here, in both
     * restartForegroundService and the master switch handler.
     */
    public final String extra_notification_input_text = "notificationInputText";

    /**
     * Registered in onCreate and unregistered in onDestroy; the picker callback receives its
     * result.
     */
    public ActivityResultLauncher<Intent> launcher;
    /**
     * Current alarm sound; after onCreate it is either the stored URI or the system default alarm
     * URI, and saveRingtone persists it.
     */
    public Uri ringtoneUri = null;

    /**
     * Starts true in onCreate and turns false only in the master switch shutdown path, after which
     * the other switch handlers do nothing.
     */
    public boolean appActive = true;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.d(TAG, "onCreatePreferences()");
        Context c = getActivity();
		if (c != null) {
            final SharedPreferences sp = c.getApplicationContext()
                    .getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
            // Both flags default to true, so when neither entry exists the first resource is used;
            // a false value in either flag gives the second resource.
            if (sp.getBoolean("EUuser", true)) {
                if (sp.getBoolean("allowAdd", true)) {
					setPreferencesFromResource(2131886083, rootKey);
				} else setPreferencesFromResource(2131886082, rootKey);
			} else setPreferencesFromResource(2131886082, rootKey);
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActive = true;

        Log.d(TAG, "\tloadRingtone()");
        Context c = getActivity();
		if (c != null) {
            // A missing entry yields the sentinel string "nan", which the check below replaces
            // with the default alarm sound URI.
            ringtoneUri =  Uri.parse(c.getApplicationContext()
                    .getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
                    .getString("myRingtonePreference", "nan"));
            Log.d(TAG, "\tringtoneURI = " + ringtoneUri);

            if (ringtoneUri == null || String.valueOf(ringtoneUri).equals("nan"))
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

            Log.d(TAG, "\tringToneURI = " + ringtoneUri);
        }

        // The summary shows the ringtone's title; if getTitle throws, the trace is printed and the
        // summary is left as the resource defines it.
        Preference myPref = findPreference("myRingtonePreference");
        Context ringtoneContext = getContext();
        if (ringtoneContext != null) {
            Ringtone r = RingtoneManager.getRingtone(ringtoneContext, ringtoneUri);
            if (r != null && myPref != null) {
                try {
                    myPref.setSummary(r.getTitle(ringtoneContext));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // registerForActivityResult has to be called before the fragment is started, so it is done
        // here rather than when the picker is opened.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new RingtonePickerCallback(this));

        myPref.setOnPreferenceClickListener(new RingtonePickerCallback(this));

        // Registration pairs with the removal in onDestroy; without it none of the switch handlers
        // below would run.
        if (getPreferenceScreen().getSharedPreferences() != null) {
            getPreferenceScreen().getSharedPreferences()
                    .registerOnSharedPreferenceChangeListener(this);
        }

        Context context = getActivity();
		if (context != null) {
            SharedPreferences sh = context.getApplicationContext().getSharedPreferences("SharedPreferences",
                    Context.MODE_PRIVATE);
            // Set to 2 when the dark mode switch changes; the screen scrolls to it when it reaches 1
            int reset = sh.getInt("focusToDarkModeSwitchN", -1);
            if (reset > 0) {
                if (reset == 1) {
                    scrollToPreference("darkMode_switch");
                }
                SharedPreferences.Editor editor = sh.edit();
                editor.putInt("focusToDarkModeSwitchN", reset - 1);
                editor.apply();
            }
        } else {
            Log.e(TAG, "onCreate: Activity = null");
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();

        // The ringtone is saved before the listener and launcher are removed; each removal sits in
        // its own try so a failure in one still lets the other run.
        saveRingtone();

        try {
            SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
            if (preferences != null) {
                preferences.unregisterOnSharedPreferenceChangeListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            launcher.unregister();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        super.onStop();
        saveRingtone();
    }

    /**
     * Stops any running ForegroundService, then starts a new one with the text extra, so it starts
     * over with the current preferences; with no context nothing happens.
     */
    public final void restartForegroundService() {
        Log.d(TAG, "\trestartForegroundService()");

        Context context = getContext();

        if (context != null) {
            context.stopService(new Intent(context, ForegroundService.class));

            Intent startIntent = new Intent(context, ForegroundService.class);
            startIntent.putExtra(extra_notification_input_text, "Just for possibility");

            // On API 26 and later the start goes through startForegroundService; older versions
            // use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper.startForegroundCompat(context, startIntent);
            }
            else {
                context.startService(startIntent);
            }
        }
    }
    /**
     * Stores ringtoneUri as its string form under "myRingtonePreference", the key onCreate reads;
     * a null URI stores nothing and shows a long toast instead, and with no activity the method
     * does nothing.
     */
    public final void saveRingtone () {
        Log.d(TAG, "\tsaveRingtone()");

        Context activity = getActivity();
        if (activity != null) {
            Context context = activity.getApplicationContext();
            SharedPreferences sh = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);

            if (ringtoneUri != null) {
                sh.edit().putString("myRingtonePreference", String.valueOf(ringtoneUri)).apply();
            }
            else Toast.makeText(context, 2131689604,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key carries no switch to act on, so the change is ignored.
        if (key == null) {
            return;
        }
        switch (key) {
            case "masterOn_switch": {
                boolean masterOn = sharedPreferences.getBoolean("masterOn_switch", true);
                // Starts the service only when it is not already running, the master switch is on
                // and no shutdown has happened; every other case falls to the else branch.
                if (appActive && masterOn && !ForegroundService.foregroundActive) {
                    Log.d(TAG, "startMyForegroundService()");

                    Context context = getContext();

                    if (context != null) {
                        Intent startIntent = new Intent(context, ForegroundService.class);
                        startIntent.putExtra(extra_notification_input_text, "Just for possibility");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationHelper.startForegroundCompat(context, startIntent);
                        } else {
                            context.startService(startIntent);
                        }
                    }
                } else {
                    // appActive becomes false only when the master switch was turned off while the
                    // service runs, and that case shuts the app down. This disables the branches
                    // below until onCreate sets it back to true.
                    appActive = !(!masterOn && ForegroundService.foregroundActive);
                    if (!appActive) {
                        Log.d(TAG, "\tstopApp()");

                        Context activity = getActivity();

                        if (activity != null) {
                            Context context = activity.getApplicationContext();

                            SharedPreferences sh = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                            //Отменяем нотификации
                            try {
                                NotificationManager manager = (NotificationManager) context.
                                        getSystemService(Context.NOTIFICATION_SERVICE);
                                // The id comes from the stored "NOTIFICATION_ALARM_ID", with 1234
                                // when it is absent; any failure here is printed and the shutdown
                                // goes on.
                                manager.cancel(sh.getInt("NOTIFICATION_ALARM_ID", 1234));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //Говорим главному активити, что надо закрыться
                            sh.edit().putBoolean("SHOULD_FINISH", true).apply();
                        } else {
                            Log.e(TAG, "\t\tCONTEXT IS NULL");
                        }

                        // Stops the service and cancels the repeating restart alarm so the alarm
                        // cannot start the service again after shutdown.
                        if (ForegroundService.foregroundActive) {
                            Log.d(TAG, "\tTurning off foreground");

                            Log.d(TAG, "stopForegroundService()");
                            Context serviceContext = getContext();
                            if (serviceContext != null) {
                                serviceContext.stopService(new Intent(serviceContext, ForegroundService.class));

                                Log.d("MY ALARM CLASS", "stopRepeatRestartForegroundService()");
                                AlarmManager alarmManager = (AlarmManager) serviceContext
                                        .getSystemService(Context.ALARM_SERVICE);
                                // FLAG_IMMUTABLE exists from API 23; the flags here match the ones
                                // in the periodic checks handler so both build the same
                                // PendingIntent.
                                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                        : PendingIntent.FLAG_UPDATE_CURRENT;
                                // AlarmManager.cancel removes alarms whose PendingIntent matches
                                // this one, and a match needs the same request code 5 and an equal
                                // AlarmReceiver2 intent.
                                alarmManager.cancel(PendingIntent.getBroadcast(serviceContext, 5,
                                        new Intent(serviceContext, AlarmReceiver2.class), flags));
                            }
                        }

                        //Перезапускаем главное окно
                        Context restartContext = getContext();
                        if (restartContext != null) {
                            Intent startIntent = new Intent(restartContext, MainActivity.class);
                            // NEW_TASK with CLEAR_TASK drops the current task and starts
                            // MainActivity as the root of a fresh one, kept out of recents and
                            // without a transition animation.
                            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(startIntent);
                        }
                    }
                }
                break;
            }
			case "darkMode_switch": {
                // Defaults to false, so a missing value means light mode.
                boolean darkMode = sharedPreferences.getBoolean("darkMode_switch", false);

                Context context = getActivity();
                if (context != null) {
                    // Storing 2 arms the counter that onCreate counts down, so the screen scrolls
                    // back to this switch after the activity is recreated.
                    context.getApplicationContext().getSharedPreferences("SharedPreferences",
                            Context.MODE_PRIVATE).edit()
                            .putInt("focusToDarkModeSwitchN", 2).apply();
                }
                // AppCompat recreates started activities when the default night mode changes,
                // which runs onCreate again and uses the counter set above.
                if (darkMode) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            }
			case "periodicChecks_switch": {
                boolean masterOn = sharedPreferences.getBoolean("masterOn_switch", true);
                boolean periodicChecks = sharedPreferences.getBoolean("periodicChecks_switch", true);

                // Turning periodic checks on schedules the repeating restart through
                // BoundaryAdapter with the value 30; turning them off cancels the alarm below;
                // with appActive false or the master switch off neither happens.
                if (appActive && masterOn && periodicChecks) {
                    if (getContext() != null)
                        BoundaryAdapter.scheduleRepeatRestart(getContext(), 30);
                }
                else if (appActive && masterOn) {
                    Context context = getContext();
                    if (context != null) {
                        //Отменяем запросы состояния сервиса
                        AlarmManager alarmManager = (AlarmManager) context
                                .getSystemService(Context.ALARM_SERVICE);

                        Log.d("MY ALARM CLASS", "stopRepeatRestartForegroundService()");

                        Intent restartIntent = new Intent(context,
                                AlarmReceiver2.class);
                        // Request code 5 and the AlarmReceiver2 intent are the same pair used in
                        // the shutdown path, so both places cancel the same alarm.
                        int requestCode = 5;
                        int flags = 0;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                        else flags = PendingIntent.FLAG_UPDATE_CURRENT;

                        PendingIntent sender = PendingIntent.getBroadcast(context,
                                requestCode, restartIntent, flags);

                        alarmManager.cancel(sender);
                    }
                }
                break;
            }
            case "showNotificationOnLockScreen_switch": {
                boolean masterOn = sharedPreferences.getBoolean("masterOn_switch", true);
                boolean showNotificationOnLockScreen = sharedPreferences
                                .getBoolean("showNotificationOnLockScreen_switch", true);

                // Both branches restart the service, so while appActive and the master switch
                // hold, either value of this switch leads to a restart.
                if (appActive && masterOn && showNotificationOnLockScreen) {
                    restartForegroundService();
                }
                else if (appActive && masterOn){
                    restartForegroundService();
                }
                break;
            }
			case "GDPR_request_switch": {
                boolean gdpr_shown = sharedPreferences.getBoolean("GDPR_request_switch", false);

                // The switch works as a one-shot button: turning it on clears it at once, stores
                // "showGDPR" as true and leaves the screen. Clearing it fires this handler again
                // with false, which does nothing.
                if (appActive && gdpr_shown) {
                    TwoStatePreference gdprSwitch = (SwitchPreferenceCompat) findPreference("GDPR_request_switch");
                    if (gdprSwitch != null) {
                        gdprSwitch.setChecked(false);
                    }

                    Activity activity = getActivity();
                    if (activity != null) {
                        Context context = activity.getApplicationContext();

                        SharedPreferences sh = context.getSharedPreferences("SharedPreferences",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sh.edit();
                        editor.putBoolean("showGDPR", true);
                        editor.apply();
                        // Leaving the screen through back navigation relies on the activity not
                        // being null, checked just above.
                        activity.onBackPressed();
                    }
                }
                break;
            }
			default: {
                break;
            }
        }
    }
}

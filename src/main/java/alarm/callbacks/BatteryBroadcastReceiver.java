/*
 * Dispatches each broadcast by the kind code set at construction, casting target to the type that
 * branch needs and passing the intent on. Kind 0 does the battery work for a ForegroundService. It
 * records the notification, exact-alarm and overlay permission states in the "SharedPreferences"
 * file, and stops the service if the master switch or any permission is off. Otherwise it
 * recomputes the periodic restart interval from the battery level. When the level reaches a limit
 * (the lower one on battery, the upper one while plugged in), it posts an alarm notification,
 * starts vibration and a looping ringtone, and schedules delayed follow-up tasks. Other kinds
 * update a screen-unlock flag, fan intents out to registered receivers, classify the active
 * network for a tracker, or forward to a callback object.
 */
package alarm.callbacks;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.stream.IntentHandler;
import app.webkit.compat.BoundaryAdapter;

import com.example.batteryalarm.ActualAlarmingReceiver;
import com.example.batteryalarm.ForegroundService;
import com.example.batteryalarm.MainActivity;
import com.example.batteryalarm.R;
import com.google.android.gms.internal.ads.Il;
import com.google.android.gms.internal.ads.R5;
import com.google.android.gms.internal.ads.Tm;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.lc;
import com.google.android.gms.internal.ads.mF;
import com.google.android.gms.internal.ads.p5;
import com.google.android.gms.internal.ads.so;
import com.google.android.gms.internal.ads.zB;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import observers.BroadcastObserver;
import receivers.ReceiverRegistry;
import receivers.ScreenStateTracker;

/**
 * Shared broadcast receiver: {@code kind} selects the handling and {@code target}
 * is the object the broadcast is handed to.
 */
public final class BatteryBroadcastReceiver extends BroadcastReceiver {
    /**
     * Branch selector for onReceive: 0 to 8 each have their own case, and any other value,
     * negative ones included, goes to the BroadcastObserver default.
     */
    public final int kind;
    /**
     * Must be an instance of the type the chosen branch casts to, such as ForegroundService for
     * kind 0, otherwise onReceive throws ClassCastException; nothing checks the pairing at
     * construction.
     */
    public final Object target;

    public BatteryBroadcastReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetworkInfo;
        switch (this.kind) {
            case 0:
                ForegroundService foregroundService = (ForegroundService) this.target;
                // Two preference files are in play: the default one holds user settings such as
                // masterOn_switch and the level limits, while the file named "SharedPreferences"
                // holds permission flags and alarm state.
                SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences sharedPreferences = foregroundService.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                Log.d("FOREGROUND", "updatePermissionsStatus()");
                // Same named file as sharedPreferences, and Android hands out one shared instance
                // per name, so values applied through this editor are seen by the check further
                // down at once, because apply() updates memory before writing to disk.
                SharedPreferences permissionPreferences = foregroundService.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = permissionPreferences.edit();
                // Before API 24 the notification check is skipped and the flag is stored true; the
                // exact-alarm check (API 31) and overlay check (API 23) below follow the same
                // pattern.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (NotificationManagerCompat.from(foregroundService).areNotificationsEnabled()) {
                        edit.putBoolean("allowNotificationsPermission", true).apply();
                        Log.d("FOREGROUND", "\tnotification saved t: " + String.valueOf(permissionPreferences.getBoolean("allowNotificationsPermission", false)));
                    } else {
                        edit.putBoolean("allowNotificationsPermission", false).apply();
                        Log.d("FOREGROUND", "\tnotification saved f: " + String.valueOf(permissionPreferences.getBoolean("allowNotificationsPermission", true)));
                    }
                } else {
                    edit.putBoolean("allowNotificationsPermission", true).apply();
                    Log.d("FOREGROUND", "\tnotification saved t: " + String.valueOf(permissionPreferences.getBoolean("allowNotificationsPermission", false)));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The string "alarm" is the AlarmManager service name; canScheduleExactAlarms
                    // only exists from API 31, hence the guard.
                    if (((AlarmManager) foregroundService.getSystemService("alarm")).canScheduleExactAlarms()) {
                        edit.putBoolean("allowAlarmPermission", true).apply();
                        Log.d("FOREGROUND", "\talarm saved t: " + String.valueOf(permissionPreferences.getBoolean("allowAlarmPermission", false)));
                    } else {
                        edit.putBoolean("allowAlarmPermission", false).apply();
                        Log.d("FOREGROUND", "\talarm saved f: " + String.valueOf(permissionPreferences.getBoolean("allowAlarmPermission", true)));
                    }
                } else {
                    edit.putBoolean("allowAlarmPermission", true).apply();
                    Log.d("FOREGROUND", "\talarm saved t: " + String.valueOf(permissionPreferences.getBoolean("allowAlarmPermission", false)));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(foregroundService)) {
                        edit.putBoolean("allowPermissionOnTop", true).apply();
                        Log.d("FOREGROUND", "\ton top saved t: " + String.valueOf(permissionPreferences.getBoolean("allowPermissionOnTop", false)));
                    } else {
                        edit.putBoolean("allowPermissionOnTop", false).apply();
                        Log.d("FOREGROUND", "\ton top saved f: " + String.valueOf(permissionPreferences.getBoolean("allowPermissionOnTop", true)));
                    }
                } else {
                    edit.putBoolean("allowPermissionOnTop", true).apply();
                    Log.d("FOREGROUND", "\ton top saved t: " + String.valueOf(permissionPreferences.getBoolean("allowPermissionOnTop", false)));
                }
                // Any false among the master switch and the three permission flags sends control
                // to the final else, which stops the service; a missing key counts as true.
                if (defaultPreferences.getBoolean("masterOn_switch", true) && sharedPreferences.getBoolean("allowNotificationsPermission", true) && sharedPreferences.getBoolean("allowPermissionOnTop", true) && sharedPreferences.getBoolean("allowAlarmPermission", true)) {
                    Log.d("FOREGROUND", "\tMain switch and permissions are allowed: " + defaultPreferences.getBoolean("masterOn_switch", true) + ", " + sharedPreferences.getBoolean("allowNotificationsPermission", true) + ", " + sharedPreferences.getBoolean("allowPermissionOnTop", true) + ", " + sharedPreferences.getBoolean("allowAlarmPermission", true));
                    // Both extras default to -1 when absent; plugged 0 means on battery and 1
                    // means AC. With plugged -1 neither limit test in the alarm check matches, so
                    // no alarm can start.
                    int level = intent.getIntExtra("level", -1);
                    int plugged = intent.getIntExtra("plugged", -1);
                    Log.d("FOREGROUND", "\tbattery level = " + String.valueOf(level));
                    foregroundService.readSettings();
                    // Only the restart interval depends on periodicChecks_switch; the alarm logic
                    // below runs either way.
                    if (defaultPreferences.getBoolean("masterOn_switch", true) && defaultPreferences.getBoolean("periodicChecks_switch", true)) {
                        Log.d("FOREGROUND", "\tsetRepeatServiceRestart()");
                        SharedPreferences levelPreferences = foregroundService.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(foregroundService), Context.MODE_PRIVATE);
                        SharedPreferences repeatPreferences = foregroundService.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                        // Last interval actually scheduled, in minutes, with 3 assumed when none
                        // has been saved yet.
                        int savedRepeat = repeatPreferences.getInt("repeatLevelRestartForeground", 3);
                        // The limits are stored on service fields here, so the formulas and the
                        // out-of-range test below read them from shared state.
                        foregroundService.minLevel = levelPreferences.getInt("minLevel2", 25);
                        foregroundService.maxLevel = levelPreferences.getInt("maxLevel2", 85);
                        // Integer arithmetic: with the defaults 25 and 85, midLevel is 55,
                        // levelRange 60 and maxRepeat 15; an odd sum rounds down, so 25 and 86
                        // also give midLevel 55.
                        int midLevel = (foregroundService.minLevel + foregroundService.maxLevel) / 2;
                        int levelRange = foregroundService.maxLevel - foregroundService.minLevel;
                        // For wide ranges maxRepeat can exceed 15, e.g. 0 to 100 gives 25, but the
                        // clamp below still caps the interval at 15.
                        int maxRepeat = levelRange / 4;
                        int minRepeat = 1;
                        // The restart interval shrinks as the level moves from the middle towards a limit
                        if (levelRange - (foregroundService.levelMargin * 2) > (foregroundService.levelMargin * 2) + 2) {
                            // Only AC counts for the falling curve; above midLevel on another
                            // power source, or below it while plugged in, the middle branch fixes
                            // 15 minutes.
                            if (level > midLevel && plugged == 1) {
                                // Above midLevel on AC, the interval falls from maxRepeat at
                                // midLevel to 1 at maxLevel - levelMargin. With the numbers above,
                                // round(-14/25 * (level - 55) + 15) gives 15 at 55, 7 at 70 and 1
                                // at 80.
                                foregroundService.repeatMinutes = Math.round((((float) minRepeat) - ((float) maxRepeat)) / ((float) ((foregroundService.maxLevel - foregroundService.levelMargin) - midLevel)) * ((float) (level - midLevel)) + ((float) maxRepeat));
                            } else if (level >= midLevel || plugged != 0) {
                                // Example: level 70 on USB (plugged 2) or level 40 on AC both land
                                // here.
                                foregroundService.repeatMinutes = 15;
                            } else {
                                // Below midLevel on battery, the interval rises from 1 at minLevel
                                // + levelMargin to maxRepeat at midLevel. With the numbers above,
                                // round(14/25 * (level - 30) + 1) gives 1 at 30, 7 at 40 and 15 at
                                // 55. Below 30 it drops under 1 and the clamp lifts it.
                                foregroundService.repeatMinutes = Math.round((((float) maxRepeat) - ((float) minRepeat)) / ((float) ((midLevel - foregroundService.minLevel) - foregroundService.levelMargin)) * ((float) ((level - foregroundService.minLevel) - foregroundService.levelMargin)) + ((float) minRepeat));
                            }
                            // Clamps the result to 1..15: level 20 on battery gives round(14/25 *
                            // -10 + 1) = -5, which is lifted to 1, and a maxRepeat above 15 is cut
                            // back to 15.
                            foregroundService.repeatMinutes = Math.min(15, foregroundService.repeatMinutes);
                            foregroundService.repeatMinutes = Math.max(minRepeat, foregroundService.repeatMinutes);
                        } else {
                            // Narrow range: restart every minute regardless of level.
                            foregroundService.repeatMinutes = minRepeat;
                        }
                        SharedPreferences.Editor repeatEditor = repeatPreferences.edit();
                        // AC is tested before the limits, so on AC the schedule becomes 2 minutes
                        // whenever the saved value is not already 2; when 2 is already saved,
                        // control goes on to the tests below.
                        if (plugged == 1 && savedRepeat != 2) {
                            BoundaryAdapter.scheduleRepeatRestart(foregroundService, 2);
                            // Saved after scheduling, so the next broadcast compares against the
                            // interval really set.
                            repeatEditor.putInt("repeatLevelRestartForeground", 2).apply();
                        } else if (level < foregroundService.minLevel || level > foregroundService.maxLevel) {
                            if (savedRepeat != 15) {
                                BoundaryAdapter.scheduleRepeatRestart(foregroundService, 15);
                                repeatEditor.putInt("repeatLevelRestartForeground", 15).apply();
                            }
                        } else if (Math.abs(savedRepeat - foregroundService.repeatMinutes) < 3) {
                            int repeat = foregroundService.repeatMinutes;
                            if (!(repeat == savedRepeat || repeat > 2)) {
                                BoundaryAdapter.scheduleRepeatRestart(foregroundService, foregroundService.repeatMinutes);
                                repeatEditor.putInt("repeatLevelRestartForeground", foregroundService.repeatMinutes).apply();
                            }
                        } else {
                            BoundaryAdapter.scheduleRepeatRestart(foregroundService, foregroundService.repeatMinutes);
                            repeatEditor.putInt("repeatLevelRestartForeground", foregroundService.repeatMinutes).apply();
                        }
                    }
                    // Fires when the level is at or below the lower limit on battery, or at or
                    // above the upper limit on any power source, and alarmed is still false.
                    // Further down alarmed is set true, so later broadcasts do not fire again
                    // while it stays set. With the defaults, 25 on battery or 85 on USB fires, and
                    // 25 on AC does not.
                    if (defaultPreferences.getBoolean("masterOn_switch", true) && (((level <= defaultPreferences.getInt("minLevel2", 25) && plugged == 0) || (level >= defaultPreferences.getInt("maxLevel2", 85) && plugged > 0)) && !sharedPreferences.getBoolean("alarmed", false))) {
                        Log.d("FOREGROUND", "\tDoBadBatteryLevel(" + level + ", " + plugged + ", " + context + ")");
                        SharedPreferences alarmSettings = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
                        SharedPreferences alarmState = foregroundService.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor alarmEditor = alarmState.edit();
                        // These flags and the message string are written before the alarm-allowed
                        // branch, so they are set whether or not a notification and sound follow.
                        alarmEditor.putBoolean("allowAlarmNotification", true);
                        alarmEditor.putBoolean("batteryLevelTrigger", true);
                        alarmEditor.putBoolean("allowAlarm", foregroundService.isAlarmAllowed(context));
                        alarmEditor.apply();
                        // Level 90 on AC gives the high warning and 20 on battery the low one; any
                        // plugged state, or a level above the lower limit, counts as high.
                        if (level > alarmSettings.getInt("minLevel2", 25) || plugged != 0) {
                            alarmEditor.putString("notificationString", foregroundService.getString(R.string.highBatteryWarning)).apply();
                        } else {
                            alarmEditor.putString("notificationString", foregroundService.getString(R.string.lowBatteryWarning)).apply();
                        }
                        // When this is false, only the delayed task in the else branch runs, and
                        // alarmed is set without a notification or sound.
                        if (foregroundService.isAlarmAllowed(context)) {
                            // Read back right after apply(), which has already updated the
                            // in-memory map, so the message just chosen is the one seen.
                            String notificationText = alarmState.getString("notificationString", null);
                            Log.d("FOREGROUND", "\tstartAlarmNotification()");
                            SharedPreferences notificationPreferences = foregroundService.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                            Log.d("FOREGROUND", "\t\talarmed = " + String.valueOf(notificationPreferences.getBoolean("alarmed", false)));
                            int pendingFlags;
                            // FLAG_IMMUTABLE exists from API 23; FLAG_UPDATE_CURRENT makes a
                            // repeat alarm reuse a matching pending intent with fresh extras.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                            } else {
                                pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                            }
                            // Tapping the notification opens MainActivity, and the same pending
                            // intent serves as the full-screen intent below.
                            PendingIntent activity = PendingIntent.getActivity(foregroundService, 1, new Intent(foregroundService, MainActivity.class), pendingFlags);
                            Intent stopIntent = new Intent(foregroundService, ActualAlarmingReceiver.class);
                            // The Stop button broadcasts this intent to ActualAlarmingReceiver
                            // with the action extra "stopAlarm".
                            stopIntent.putExtra("action", "stopAlarm");
                            PendingIntent broadcast = PendingIntent.getBroadcast(foregroundService, 0, stopIntent, pendingFlags);
                            String stopLabel = foregroundService.getString(R.string.stop_alarm);
                            // The channel id comes from preferences, with "myServiceChannel2" as
                            // fallback; from API 26 the notification only shows if a channel with
                            // that id exists.
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(foregroundService, notificationPreferences.getString("CHANNEL_ID2", "myServiceChannel2"));
                            builder.contentIntent = activity;
                            builder.contentTitle = NotificationCompat.Builder.limitLength(notificationText);
                            builder.notification.icon = R.drawable.ic_notification_logo;
                            builder.visibility = Notification.VISIBILITY_PUBLIC;
                            builder.priority = Notification.PRIORITY_MAX;
                            builder.category = "alarm";
                            builder.actions.add(new NotificationCompat.Action(R.drawable.button_background, stopLabel, broadcast));
                            builder.color = ContextCompat.getColor(foregroundService, R.color.colorPrimary);
                            // Clears the ongoing flag, so the user can swipe the notification
                            // away.
                            builder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
                            builder.applyDefaults();
                            if (foregroundService.shouldOpenMainActivity()) {
                                builder.fullScreenIntent = activity;
                                builder.setFlag(Notification.FLAG_HIGH_PRIORITY, false);
                            }
                            NotificationManagerCompat notificationPoster = NotificationManagerCompat.from(foregroundService);
                            // When POST_NOTIFICATIONS is reported as not granted, only the
                            // notification is skipped; vibration and sound below still run.
                            if (ContextCompat.checkSelfPermission(foregroundService, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                                Notification notification = builder.build();
                                // The id is fixed from preferences (fallback 1234), so a later
                                // alarm replaces this notification rather than adding a second
                                // one.
                                notificationPoster.notify(notificationPreferences.getInt("NOTIFICATION_ALARM_ID", 1234), notification);
                            }
                            // Three slots, created on first use and kept on the service, so a
                            // player started here stays reachable after onReceive returns.
                            if (foregroundService.alarmPlayers == null) {
                                foregroundService.alarmPlayers = new MediaPlayer[]{null, null, null};
                            }
                            Log.d("FOREGROUND", "\tStart alarm from broadcast receiver");
                            BoundaryAdapter myAlarmClass = new BoundaryAdapter(1, false);
                            MediaPlayer[] alarmPlayers = foregroundService.alarmPlayers;
                            Log.d("MY ALARM CLASS", "\tStart alarm()");
                            SharedPreferences soundSettings = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
                            SharedPreferences alarmFlags = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                            // Vibrate mode is neither silent nor ringing.
                            boolean silent = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
                            boolean ringing = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
                            // With soundMode_switch on, the alarm follows the ringer: silent gives
                            // neither vibration nor sound, vibrate gives vibration only, and
                            // normal gives both. With it off, both run regardless, though
                            // vibration still needs vibration_switch.
                            if (soundSettings.getBoolean("vibration_switch", true) && (!soundSettings.getBoolean("soundMode_switch", false) || !silent)) {
                                // Wait 500 ms, vibrate 500 ms; repeat index 0 loops the whole
                                // pattern until it is cancelled.
                                long[] pattern = {500, 500};
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    foregroundService.vibrator.vibrate(pattern, 0);
                                } else {
                                    foregroundService.vibrator.vibrate(NotificationHelper.createRepeatingWaveform(pattern));
                                }
                            }
                            Handler handler = new Handler();
                            // Seconds from alarmDuration2 (default 15) become milliseconds, 15
                            // giving 15000, and the cast to long comes before the multiply. new
                            // Handler() binds to the looper of the thread running onReceive.
                            handler.postDelayed(new TaskRunnable(alarmFlags, 0), ((long) soundSettings.getInt("alarmDuration2", 15)) * 1000);
                            // A player is only created while slot 0 is empty, so a second trigger
                            // while one is held does not start another.
                            if (alarmPlayers != null && alarmPlayers[0] == null && (!soundSettings.getBoolean("soundMode_switch", false) || ringing)) {
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                Log.d("MY ALARM CLASS", "\tprepareMyMediaPlayer()");
                                // Playback is treated as alarm audio.
                                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
                                // The stored ringtone URI, where "nan" marks that none was chosen
                                // and leads to the default alarm sound just below.
                                myAlarmClass.target = Uri.parse(context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("myRingtonePreference", "nan"));
                                try {
                                    Log.d("MY ALARM CLASS", "\tringtoneURI = " + myAlarmClass.target);
                                    if (myAlarmClass.target == null || String.valueOf(myAlarmClass.target).equals("nan")) {
                                        myAlarmClass.target = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                                    }
                                    Log.d("MY ALARM CLASS", "\tringToneURI = " + myAlarmClass.target);
                                    // Trial load: MediaPlayer.create returns null when the source
                                    // cannot be opened, so stop() then throws and the catch falls
                                    // back to the default alarm sound with a toast. A test player
                                    // that does load is stopped and released at once.
                                    MediaPlayer testPlayer = MediaPlayer.create(context, (Uri) myAlarmClass.target);
                                    testPlayer.stop();
                                    testPlayer.reset();
                                    testPlayer.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    myAlarmClass.target = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                                    Toast.makeText(context, R.string.cannot_load_custom_ringtone_file, Toast.LENGTH_LONG).show();
                                }
                                try {
                                    // If this fails, the player has no data source: prepareAsync
                                    // below throws and is caught, so nothing plays, though the
                                    // player is still stored in a slot.
                                    mediaPlayer.setDataSource(context, (Uri) myAlarmClass.target);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.error_loading_ringtone_file, Toast.LENGTH_LONG).show();
                                }
                                mediaPlayer.setLooping(true);
                                mediaPlayer.setVolume(1.0f, 1.0f);
                                try {
                                    // prepareAsync returns at once, and PlayerPreparedListener is
                                    // called when preparation finishes.
                                    mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
                                    mediaPlayer.prepareAsync();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.d("MY ALARM CLASS", "\tmediaPlayer = " + mediaPlayer);
                                Log.d("MY ALARM CLASS", "\taddMediaArray()");
                                // Puts the player in the first free slot; slot 0 was checked empty
                                // above, so here it always lands at index 0.
                                int length = alarmPlayers.length;
                                int slot = 0;
                                while (true) {
                                    if (slot >= length) {
                                        break;
                                    } else if (alarmPlayers[slot] == null) {
                                        alarmPlayers[slot] = mediaPlayer;
                                        Log.d("MY ALARM CLASS", "\t\tadded to index " + String.valueOf(slot) + " / " + String.valueOf(length));
                                        break;
                                    } else {
                                        slot++;
                                    }
                                }
                                Log.d("MY ALARM CLASS", "\tprintMediaArr()");
                                // Builds a log line listing every slot, e.g. the new player
                                // followed by ", null, null".
                                int count = alarmPlayers.length;
                                String text = "";
                                int position = 0;
                                while (position < count) {
                                    if (position != 0) {
                                        text = text + ", ";
                                    }
                                    text = text + alarmPlayers[position];
                                    position++;
                                }
                                Log.d("MY ALARM CLASS", "\tmediaPlayerArr = " + text);
                                // The same array, now holding the new player, is handed to the
                                // delayed task.
                                new Handler().postDelayed(new ServiceTask(myAlarmClass, alarmFlags, context, alarmPlayers), ((long) soundSettings.getInt("alarmDuration2", 15)) * 1000);
                            }
                            // Written whether or not a player was created; alarmed true keeps the
                            // trigger above from firing again.
                            SharedPreferences.Editor stateEditor = alarmFlags.edit();
                            stateEditor.putBoolean("alarmed", true);
                            stateEditor.putBoolean("alarmStopped", false);
                            stateEditor.putBoolean("alarmOn", true);
                            stateEditor.apply();
                            foregroundService.sendMainButtonBroadcast("showButton");
                        } else {
                            // Alarm not allowed: no notification or sound, only the delayed task
                            // and the alarmed flag, which still blocks further triggers.
                            new Handler().postDelayed(new ServiceTask(foregroundService, context, alarmState, 0), ((long) alarmSettings.getInt("alarmDuration2", 15)) * 1000);
                            alarmEditor.putBoolean("alarmed", true).apply();
                        }
                        // Half a second after the trigger, a task receives both preference files,
                        // but only when shouldOpenMainActivity holds.
                        if (foregroundService.shouldOpenMainActivity()) {
                            new Handler().postDelayed(new ServiceTask(foregroundService, alarmState, alarmSettings), 500);
                        }
                    } else if (!defaultPreferences.getBoolean("masterOn_switch", true) || level <= defaultPreferences.getInt("minLevel2", 25) || level >= defaultPreferences.getInt("maxLevel2", 85)) {
                        if (defaultPreferences.getBoolean("masterOn_switch", true)) {
                            Log.d("FOREGROUND", "\tbattery change else");
                            SharedPreferences.Editor resetEditor = sharedPreferences.edit();
                            resetEditor.putBoolean("allowAlarmNotification", false);
                            resetEditor.putBoolean("batteryLevelTrigger", false);
                            resetEditor.apply();
                        }
                    } else {
                        // The level lies strictly between the limits, e.g. 50 with the defaults.
                        foregroundService.handleGoodBatteryLevel(context);
                    }
                    // Power-connected and power-disconnected actions lead to the same call, and
                    // every path here ends in return.
                    if (defaultPreferences.getBoolean("masterOn_switch", true) && "android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
                        ForegroundService.handlePowerConnected(foregroundService, level, context);
                        return;
                    } else if (defaultPreferences.getBoolean("masterOn_switch", true) && "android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction())) {
                        ForegroundService.handlePowerConnected(foregroundService, level, context);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Master switch off or a permission missing: the service is stopped and none
                    // of the battery logic runs.
                    foregroundService.stopForegroundService();
                    return;
                }
            case 1:
                ((IntentHandler) this.target).handleIntent(intent);
                return;
            case 2:
                // The registry lock is held both while collecting and while dispatching, so other
                // threads that synchronize on it wait until every matching receiver has run.
                ReceiverRegistry registry = (ReceiverRegistry) this.target;
                synchronized (registry) {
                    // Matches are copied out first, so a receiver that changes the map from inside
                    // onReceive does not disturb the iteration.
                    ArrayList receivers = new ArrayList();
                    // Keys are receivers and values their filters; only the action is compared,
                    // not categories or data.
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) registry.receiverFilters).entrySet()) {
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            receivers.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = receivers.size();
                    int index = 0;
                    while (index < size) {
                        ((BroadcastReceiver) receivers.get(index)).onReceive(context, intent);
                        index++;
                    }
                }
                return;
            case 3:
                ScreenStateTracker screenState = (ScreenStateTracker) this.target;
                // Other actions, SCREEN_ON included, leave the flag as it is, so the screen coming
                // on does not count as unlocked until USER_PRESENT arrives.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    screenState.unlocked = true;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    screenState.unlocked = false;
                }
                return;
            case 4:
                ((p5) this.target).c();
                return;
            case 5:
                ((R5) this.target).c(3);
                return;
            case 6:
                // The string "connectivity" is the ConnectivityManager service name.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // Network type code reported to the tracker; subtypes without their own code keep 4
                int networkType = 4;
                classify:
                {
                    // Each break in this labelled block fixes the code and skips the rest: no
                    // manager or a SecurityException gives 0, no connected network gives 1, and
                    // Wi-Fi (type 1) gives 2.
                    if (connectivityManager == null) {
                        networkType = 0;
                        break classify;
                    }
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException unused) {
                        networkType = 0;
                        break classify;
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        networkType = 1;
                        break classify;
                    }
                    int type = activeNetworkInfo.getType();
                    if (type == 1) {
                        networkType = 2;
                        break classify;
                    }
                    // Mobile types 0, 4 and 5 go on to the subtype switch; WiMAX (6) gives 5,
                    // Ethernet (9) gives 7, and any other type gives 8.
                    if (!(type == 0 || type == 4 || type == 5)) {
                        if (type == 6) {
                            networkType = 5;
                        } else if (type == 9) {
                            networkType = 7;
                        } else {
                            networkType = 8;
                        }
                        break classify;
                    }
                    // GPRS and EDGE (1, 2) give 3, LTE (13) gives 5, IWLAN (18) gives 2, and NR
                    // (20) gives 9 when so.a is at least 29, else 0. The other listed subtypes
                    // keep 4, and any unlisted one gives 6.
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                            networkType = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            break;
                        case 13:
                            networkType = 5;
                            break;
                        case 18:
                            networkType = 2;
                            break;
                        case 20:
                            if (so.a >= 29) {
                                networkType = 9;
                            } else {
                                networkType = 0;
                            }
                            break;
                        default:
                            networkType = 6;
                            break;
                    }
                }
                km networkTracker = (km) this.target;
                // For code 5 with so.a at least 31, a telephony callback is registered and
                // unregistered at once instead of reporting directly. A missing TelephonyManager
                // reaches throw null, whose NullPointerException, like any RuntimeException here,
                // makes the tracker get 5 directly.
                if (so.a >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        if (telephonyManager != null) {
                            Il il = new Il(networkTracker);
                            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), il);
                            telephonyManager.unregisterTelephonyCallback(il);
                        } else {
                            throw null;
                        }
                    } catch (RuntimeException unused2) {
                        km.h(networkTracker, 5);
                    }
                } else {
                    km.h(networkTracker, networkType);
                }
                return;
            case 7:
                // Skips the sticky value delivered at registration, so only broadcasts sent
                // afterwards are processed.
                if (!isInitialStickyBroadcast()) {
                    lc receiverHost = (lc) this.target;
                    receiverHost.i(mF.c(context, intent, (Tm) receiverHost.r, (zB) receiverHost.q));
                    return;
                }
                return;
            case 8:
                ((androidx.fragment.app.g_2) this.target).j();
                return;
            default:
                ((BroadcastObserver) this.target).onBroadcast(intent);
                return;
        }
    }
}

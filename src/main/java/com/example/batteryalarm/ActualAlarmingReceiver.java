/*
 * Handles a broadcast whose "action" extra is "stopAlarm" and ignores every other intent. It first
 * starts ForegroundService if the static flag says it is not running. If the "alarmOn" flag is
 * set, it stops the alarm players and broadcasts "removeButton" inside the app. Last, it may
 * broadcast "closeMainActivity" when MainActivity is active, the user's close switch is on and
 * "closeOpenMainActivity" is set.
 */
package com.example.batteryalarm;

import alarm.callbacks.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import app.webkit.compat.BoundaryAdapter;

public class ActualAlarmingReceiver extends BroadcastReceiver {
    /**
     * Must equal ForegroundService.extraKey, because onStartCommand reads this key and stops the
     * service only when the value is "stop"; any other text, like the one sent here, starts it
     * normally.
     */
    public final String inputTextKey = "notificationInputText"; //DONT CHANGE!!!
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("ALARMING RECEIVER", "\tonReceive()");
        String action = intent.getStringExtra("action");
        Log.d("ALARMING RECEIVER", "\taction: " + action);
        // The null check comes first, so an intent without the extra is ignored instead of
        // throwing.
        if(action != null && action.equals("stopAlarm")) {
            Log.d("ALARMING RECEIVER", "\tcontext = " + context);
            Log.d("ALARMING RECEIVER", "\t\tStopping alarm()");
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences aliPrefs = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
            // Runs even when no alarm is playing, so a stop request also brings a killed service
            // back.
            if(!ForegroundService.foregroundActive) {
                final Intent intent1 = new Intent(context, ForegroundService.class);
                intent1.putExtra(inputTextKey, "Just for possibility");
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationHelper.startForegroundCompat(context, intent1);
                    } else {
                        context.startService(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (aliPrefs.getBoolean("alarmOn", false)) {
                final SharedPreferences.Editor editor = aliPrefs.edit();
                // Setting this here is what lets the check further down send "closeMainActivity"
                // after an alarm has been stopped; with "alarmOn" false the stored value is left
                // as it was.
                editor.putBoolean("closeOpenMainActivity", true);
                editor.putBoolean("allowAlarmNotification", true);
                editor.apply();
                // Passes the service's static player array, which is null between
                // ForegroundService.onDestroy and the next onCreate.
                BoundaryAdapter.stopAlarm(null, context, ForegroundService.alarmPlayers);
                final Intent intent1 = new Intent("myGeneralReceiverAction");
                intent1.putExtra("action", "removeButton");
                // setPackage keeps the broadcast inside this app.
                intent1.setPackage(context.getPackageName());
                context.sendBroadcast(intent1);
            }
            // Needs both the static activity flag and the user's switch, which defaults to off.
            if (MainActivity.isActive && defaultPrefs.getBoolean("closeMainActivity_switch", false)) {
                if(aliPrefs.getBoolean("closeOpenMainActivity", false)) {
                    Intent intent1 = new Intent("myGeneralReceiverAction");
                    intent1.putExtra("action", "closeMainActivity");
                    intent1.setPackage(context.getPackageName());
                    context.sendBroadcast(intent1);
                }
            }
        }
    }
}

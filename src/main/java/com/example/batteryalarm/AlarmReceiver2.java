/*
 * Starts ForegroundService again when the master switch is on (missing counts as on) and the
 * static foregroundActive flag is false. On Android O and later it goes through
 * NotificationHelper.startForegroundCompat, on older versions through startService.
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

public class AlarmReceiver2 extends BroadcastReceiver {
    /**
     * Must match ForegroundService.extraKey; because the value is not "stop", onStartCommand takes
     * its normal start path.
     */
    public final String inputTextKey = "notificationInputText"; //DON'T CHANGE!!!

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Log.d("ALARM RECEIVER 2", "yay alarm is triggered to restart foreground service (if fg not active)");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("masterOn_switch", true) && !ForegroundService.foregroundActive)
        {
            Intent intent1 = new Intent(context, ForegroundService.class);
            intent1.putExtra(inputTextKey, "Just for possibility");
            Log.d("ALARM RECEIVER 2", "\tRestart is needed. Try now");
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    NotificationHelper.startForegroundCompat(context, intent1);
                }
                else
                {
                    context.startService(intent1);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}

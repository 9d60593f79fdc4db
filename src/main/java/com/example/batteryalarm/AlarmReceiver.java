/*
 * Chooses between launching MainActivity and asking it to show its button, based on the master
 * switch and runtime flags in the "SharedPreferences" file. With MainActivity not active, a launch
 * after a battery-level trigger depends on "allowAdd" or an alarm that has not stopped. Any other
 * launch needs the open switch or at least reopenIntervalSeconds since MainActivity last stopped.
 * With MainActivity active, it only broadcasts "showButton" when a battery trigger is pending and
 * no alarm has played.
 */
package com.example.batteryalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

/**
 * Fired by the exact alarm that ForegroundService.setTriggerAlarm sets. It brings MainActivity to
 * the front, or, if MainActivity is already resumed, asks it to show its button.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Log.d("ALARM RECEIVER", "yay alarm is triggered to open main activity if main switch is on");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default true makes a missing setting count as on.
        if (prefs.getBoolean("masterOn_switch", true))
        {
            SharedPreferences aliPrefs = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
            if (!MainActivity.isActive)
            {
                // Reset to false before MainActivity is launched by either branch below.
                aliPrefs.edit().putBoolean("SHOULD_FINISH", false).apply();
                Intent notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                notificationIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!aliPrefs.getBoolean("batteryLevelTrigger", false))
                {
                    // Seconds since the stored stop time: with now 1,000,050 s and a stored
                    // 1,000,030 s, diff is 20, which is more than 10, so MainActivity opens even
                    // with the open switch off. A missing stamp reads as 0, so diff is the full
                    // epoch seconds and always passes.
                    int diff = (int) (System.currentTimeMillis() / 1000) - aliPrefs.getInt("timeSinceMainActivityStop", 0);
                    // Either the user allows opening, or at least reopenIntervalSeconds (10) have
                    // passed since MainActivity stopped.
                    if (prefs.getBoolean("openMainActivity_switch", true) || diff > reopenIntervalSeconds)
                    {
                        try
                        {
                            Log.e("ALARM RECEIVER", "YAY");
                            context.startActivity(notificationIntent);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if (aliPrefs.getBoolean("allowAdd", true) || !aliPrefs.getBoolean("alarmStopped", true))
                {
                    try
                    {
                        context.startActivity(notificationIntent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else if (aliPrefs.getBoolean("batteryLevelTrigger", false) && !aliPrefs.getBoolean("alarmOn", false) && !aliPrefs.getBoolean("alarmed", false))
            {
                Log.d("ALARM RECEIVER", "\tStart alarm from broadcast receiver");
                Log.d("ALARM RECEIVER", "\t\tbatteryLevelTrigger = " + aliPrefs.getBoolean("batteryLevelTrigger", false));
                Intent intent1 = new Intent("myGeneralReceiverAction");
                intent1.putExtra("action", "showButton");
                intent1.setPackage(context.getPackageName());
                context.sendBroadcast(intent1);
            }
        }
    }
    /**
     * Window in seconds compared with diff above; it has the same value as
     * ForegroundService.alarmThresholdSeconds.
     */
    public final int reopenIntervalSeconds = 10;
}

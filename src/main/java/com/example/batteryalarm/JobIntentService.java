/*
 * Subclass of the androidx JobIntentService whose one piece of work is to pass each queued intent
 * to NotificationHelper.startForegroundFromJobService; its create and destroy hooks only log.
 */
package com.example.batteryalarm;

import android.content.Intent;
import android.util.Log;

import alarm.callbacks.NotificationHelper;

/**
 * Work target for ForegroundService.restartForegroundService. The work starts ForegroundService again.
 */
public class JobIntentService extends androidx.core.app.JobIntentService {
    public final String inputTextKey = "notificationInputText"; //DONT CHANGE!!!
    /**
     * Read by ForegroundService.restartForegroundService, which enqueues with job id 123 instead.
     */
    public static final int jobId = 0;

    @Override
    public final void onCreate()
    {
        super.onCreate();
        Log.d("JOB INTENT SERVICE", "\t");
        Log.d("JOB INTENT SERVICE", "\tonCreate()");
        Log.d("JOB INTENT SERVICE", "\t");
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        Log.d("JOB INTENT SERVICE", "onDestroy()");
    }

    @Override
    protected final void onHandleWork(Intent intent)
    {
        // The intent is the one built in restartForegroundService, aimed at ForegroundService and
        // carrying the "myTag" extra.
        NotificationHelper.startForegroundFromJobService(this, intent);
    }
}

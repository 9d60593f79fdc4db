// Stand-in for AndroidX JobIntentService: work enqueued through WorkEnqueuer starts this service, which hands the enqueued intent to onHandleWork.
package core;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobIntentBase extends Service {
    public static final Object LOCK = new Object();
    static final String EXTRA_WORK = "core.JobIntentBase.work";

    public static WorkEnqueuer getWorkEnqueuer(Context context, ComponentName component, boolean hasJobId, int jobId) {
        return new WorkEnqueuer(context, component);
    }

    protected abstract void onHandleWork(Intent work);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleWork(intent.getParcelableExtra(EXTRA_WORK, Intent.class));
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}

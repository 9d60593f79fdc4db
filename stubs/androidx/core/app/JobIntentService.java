// Stand-in for AndroidX JobIntentService: work enqueued through its WorkEnqueuer starts this
// service, which hands the enqueued intent to onHandleWork.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobIntentService extends Service {
    public static final Object sLock = new Object();
    static final String EXTRA_WORK = "androidx.core.app.JobIntentService.work";

    /**
     * The job id is ignored here, while AndroidX queues the work through JobScheduler from Android
     * 8.
     */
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
        // Runs onHandleWork on the main thread, where JobIntentService uses a background thread.
        onHandleWork(intent.getParcelableExtra(EXTRA_WORK, Intent.class));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Starts the job service with the work intent attached. */
    public static class WorkEnqueuer {
        private final Context context;
        private final ComponentName component;
        public int jobId;

        WorkEnqueuer(Context context, ComponentName component) {
            this.context = context.getApplicationContext();
            this.component = component;
        }

        public void ensureJobId(int jobId) {
            this.jobId = jobId;
        }

        public void enqueueWork(Intent work) {
            context.startService(new Intent().setComponent(component).putExtra(EXTRA_WORK, work));
        }
    }
}

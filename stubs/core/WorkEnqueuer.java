// Stand-in for AndroidX JobIntentService's WorkEnqueuer: starts the job service with the work intent attached.
package core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class WorkEnqueuer {
    private final Context context;
    private final ComponentName component;
    public int jobId;

    public WorkEnqueuer(Context context, ComponentName component) {
        this.context = context.getApplicationContext();
        this.component = component;
    }

    public void ensureJobId(int jobId) {
        this.jobId = jobId;
    }

    public void enqueueWork(Intent work) {
        context.startService(new Intent().setComponent(component).putExtra(JobIntentBase.EXTRA_WORK, work));
    }
}

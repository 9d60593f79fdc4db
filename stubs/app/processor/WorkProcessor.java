// Stand-in for WorkManager's Processor (compile only; nothing in the app starts it).
package app.processor;

import java.util.ArrayList;

import app.result.RuntimeExtras;

public class WorkProcessor {
    public static final String TAG = "Processor";
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();

    public WorkerWrapper getWorkerWrapper(String workSpecId) {
        return null;
    }

    public void removeWorker(String workSpecId) {
    }

    public boolean startWork(WorkToken token, RuntimeExtras extras) {
        return false;
    }
}

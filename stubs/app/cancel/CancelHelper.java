// Stand-in for WorkManager's CancelWorkRunnable (compile only; nothing in the app starts it).
package app.cancel;

import app.processor.WorkManagerHandle;

public final class CancelHelper {
    public static void cancelWork(WorkManagerHandle workManager, String workSpecId) {
    }
}

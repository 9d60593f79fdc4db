// Stand-in for WorkManager's Logger (compile only; nothing in the app starts it).
package app.logging;

import android.util.Log;

public class WorkLogger {
    private static final WorkLogger instance = new WorkLogger();

    public static WorkLogger get() {
        return instance;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}

// Stand-in for WorkManager's ExecutionListener (compile only; nothing in the app starts it).
package app.processor;

import app.model.GenerationalId;

public interface ExecutionListener {
    void onExecuted(GenerationalId id, boolean needsReschedule);
}

// Stand-in for WorkManager's WorkerWrapper (compile only; nothing in the app starts it).
package app.processor;

public class WorkerWrapper {
    public Object workSpec;
}

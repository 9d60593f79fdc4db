// Stand-in for WorkManager's WorkManagerImpl (compile only; nothing in the app starts it).
package app.processor;

public class WorkManagerHandle {
}

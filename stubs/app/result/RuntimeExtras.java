// Stand-in for WorkManager's WorkerParameters.RuntimeExtras (compile only; nothing in the app starts it).
package app.result;

public class RuntimeExtras {
}

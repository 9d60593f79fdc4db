// Stand-in for WorkManager's StartStopToken (compile only; nothing in the app starts it).
package app.processor;

public class WorkToken {
}

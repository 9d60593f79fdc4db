// Stand-in for a library's background work item run by MultiTask type 0 (compile only; nothing in the app starts it).
package app.task;

public interface BackgroundCallable {
    Object call() throws Exception;
}

// Stand-in for a library's callback for MultiTask type 0 results (compile only; nothing in the app starts it).
package app.task;

public interface ResultCallback {
    void onResult(Object result);
}

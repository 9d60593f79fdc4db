// Stand-in for Play Core's success listener as asset pack cleanup uses it (compile only; nothing in the app starts it).
package listeners;

public interface ResultListener {
    void deleteUnusedFiles(Object result);
}

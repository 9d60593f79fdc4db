// Stand-in for Play Core asset packs' session state store (compile only; nothing in the app starts it).
package app.stream;

import java.util.concurrent.Callable;

public class SessionStore {
    public synchronized Object runLocked(Callable callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

// Stand-in for WorkManager's future holder (compile only; nothing in the app starts it).
package app.futures;

import java.util.concurrent.Future;

public class FutureHolder {
    public Future future;
}

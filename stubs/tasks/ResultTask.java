// Stand-in for Play Core's Task: completes once with a result or an error; success listeners run
// on their executor.
package tasks;

import android.util.Pair;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ResultTask {
    private final ArrayList<Pair<Executor, ResultListener>> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception error;

    public void setResult(Object value) {
        complete(value, null);
    }

    public void setError(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object value, Exception exception) {
        ArrayList<Pair<Executor, ResultListener>> waiting;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            error = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Pair<Executor, ResultListener> pair : waiting) {
            deliver(pair.first, pair.second);
        }
    }

    public void addListener(Executor executor, ResultListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(new Pair<>(executor, listener));
                return;
            }
        }
        deliver(executor, listener);
    }

    /**
     * Listeners here only hear of success, so an error is dropped; Play Core's Task also takes
     * failure and completion listeners.
     */
    private void deliver(Executor executor, ResultListener listener) {
        if (error == null) {
            Object value = result;
            executor.execute(() -> listener.onResult(value));
        }
    }
}

// Stand-in for a library's runnable that hands a result to its receiver (compile only; nothing in the app starts it).
package app.task;

public final class DispatchRunnable implements Runnable {
    public final Object receiver;
    public final int kind;
    public final Object value;

    public DispatchRunnable(Object receiver, int kind, Object value) {
        this.receiver = receiver;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ResultCallback) receiver).onResult(value);
        }
    }
}

// Stand-in for a library runnable that notifies a callback (compile only; nothing in the app starts it).
package app.runners;

public final class NotifyRunnable implements Runnable {
    public final Object callback;
    public final int kind;

    public NotifyRunnable(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

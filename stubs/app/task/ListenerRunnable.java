// Stand-in for Play Core asset packs' runnable that tells the state listeners (compile only; nothing in the app starts it).
package app.task;

public final class ListenerRunnable implements Runnable {
    public final Object owner;
    public final Object state;
    public final int kind;

    public ListenerRunnable(Object owner, Object state, int kind) {
        this.owner = owner;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

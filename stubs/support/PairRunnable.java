// Stand-in for a library runnable over a pair of objects (compile only; nothing in the app starts it).
package support;

public final class PairRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public PairRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
    }
}

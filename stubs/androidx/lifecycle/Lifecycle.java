// Stand-in for AndroidX Lifecycle's Lifecycle and its events (compile only; nothing in the app starts it).
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_PAUSE,
        ON_STOP
    }
}

// Stand-in for AndroidX Lifecycle's LifecycleRegistry (compile only; nothing in the app starts it).
package androidx.lifecycle;

public class LifecycleRegistry {
    public void handleLifecycleEvent(Lifecycle.Event event) {
    }
}

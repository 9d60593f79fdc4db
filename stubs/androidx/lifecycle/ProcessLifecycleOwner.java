// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner (compile only; nothing in the app starts it).
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}

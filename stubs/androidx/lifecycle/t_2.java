// Stand-in for AndroidX Lifecycle's LifecycleRegistry (compile only; nothing in the app starts it).
package androidx.lifecycle;

public class t_2 {
    public void d(l_2 event) {
    }
}

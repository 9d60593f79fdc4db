// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner (compile only; nothing in the app starts it).
package androidx.lifecycle;

public class C_2 {
    public int j;
    public int k;
    public boolean l;
    public boolean m;
    public final t_2 o = new t_2();
}

// Stand-in for AndroidX Fragment's SpecialEffectsController.Operation (compile only; nothing in the app starts it).
package androidx.fragment.app;

public class W_2 {
    public int a;
    public X_2 c;
}

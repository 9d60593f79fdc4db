// Stand-in for AndroidX Fragment's DefaultSpecialEffectsController (compile only; nothing in the app starts it).
package androidx.fragment.app;

public class i_2 {
}

// Stand-in for AndroidX Fragment's Fragment as the special effects code sees it (compile only; nothing in the app starts it).
package androidx.fragment.app;

import android.view.View;

public class X_2 {
    public View N;

    public static void a(View view, int state) {
    }
}

// Stand-in for AndroidX Lifecycle's Lifecycle.Event (compile only; nothing in the app starts it).
package androidx.lifecycle;

public enum l_2 {
    ON_PAUSE,
    ON_STOP
}

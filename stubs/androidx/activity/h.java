// Stand-in for AndroidX Activity's one-shot runnable holder (compile only; nothing in the app starts it).
package androidx.activity;

public class h {
    public Runnable k;
}

// Stand-in for AndroidX Activity's ActivityResultLauncher (launch as compiled: erased input).
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(Object input);

    public abstract void unregister();
}

// Stand-in for AndroidX Activity's ActivityResultCallback: a receives the parsed result.
package androidx.activity.result;

public interface b_2 {
    void a(Object result);
}

// Stand-in for AndroidX Activity's ComponentActivity helper (compile only; nothing in the app starts it).
package androidx.activity;

public class j_2 {
    public static void a(j_2 activity) {
    }
}

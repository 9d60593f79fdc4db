// Stand-in for AndroidX Core's ActivityRecreator reflection state (compile only; nothing in the app starts it).
package recreate;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRestart {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method restartMethod;
    public static Method stopMethod;
    public static Method stopMethodFallback;
    public static Field tokenField;
    public static Field threadField;
}

// Stand-in for AndroidX WebKit's WebViewCompat package lookup (compile only; nothing in the app starts it).
package webviewinfo;

import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

public final class WebViewInfo {
    public static int compatLevel;

    public static PackageInfo loadCurrentPackage() throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return null;
    }
}

// Stand-in for the WebView support library's BoundaryInterfaceReflectionUtil (compile only; nothing in the app starts it).
package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class BoundaryHelper {
    public static Object castTo(Class iface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(BoundaryHelper.class.getClassLoader(), new Class[]{iface}, handler);
    }

    /** The WebView APK's support-library glue is not on this class path. */
    public static InvocationHandler createFactoryHandler() throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
        throw new ClassNotFoundException("org.chromium.support_lib_glue.SupportLibReflectionUtil");
    }
}

/*
 * Builds one process-wide WebViewProviderFactory when the class is first initialised. A
 * reflectively created handler is cast to the provider factory boundary interface and wrapped.
 * Only ClassNotFoundException falls back to FallbackProviderFactory. Any other reflection failure
 * throws from the static initialiser, which makes the class unusable for the rest of the process.
 */
package app.webkit.compat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import boundary.BoundaryHelper;

public abstract class WebViewFeatureHolder {
    public static final WebViewProviderFactory factory;

    static {
        WebViewProviderFactory factory2;
        try {
            InvocationHandler delegate =
                    BoundaryHelper.createFactoryHandler()
                    ;
            factory2 = new androidx.fragment.app.o_2(
                    (WebViewProviderFactoryBoundaryInterface) BoundaryHelper.castTo(WebViewProviderFactoryBoundaryInterface.class, delegate), 15);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e2) {
            throw new RuntimeException(e2);
        } catch (ClassNotFoundException unused) {
            factory2 = new FallbackProviderFactory();
        } catch (NoSuchMethodException e3) {
            throw new RuntimeException(e3);
        }
        factory = factory2;
    }
}

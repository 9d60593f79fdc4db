/*
 * Static helpers that let an activity appear over the lock screen or turn the screen on, plus a
 * factory for a class loader that searches a given path first.
 */
package alarm.callbacks;

import android.app.Activity;

import com.example.batteryalarm.MainActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class MainWindowHelper{
        public static void showActivityWhenLocked(final Activity activity) {
            // Activity.setShowWhenLocked and setTurnScreenOn, like DelegateLastClassLoader below,
            // exist only from API 27, so callers must be on that level or newer.
            activity.setShowWhenLocked(true);
        }

        public static void turnMainActivityScreenOn(final MainActivity activity) {
            activity.setTurnScreenOn(true);
        }

        public static void showMainActivityWhenLocked(final MainActivity activity) {
            activity.setShowWhenLocked(true);
        }

        /**
         * Returns a class loader that searches the given path before delegating
         * to the original class loader.
         */
        public static DelegateLastClassLoader createClassLoader(
                final ClassLoader originalClassLoader,
                final String loadFromClasspath) {
            return new DelegateLastClassLoader(loadFromClasspath, originalClassLoader);
        }

        /**
         * Intentionally does nothing.
         */
        public static void noOp() {}
    }

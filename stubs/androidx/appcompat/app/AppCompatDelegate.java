// Stand-in for AppCompatDelegate's default night mode, applied to the app's activities at once.
package androidx.appcompat.app;

import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int defaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM;
    static final Set<AppCompatActivity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static void setDefaultNightMode(int mode) {
        if (mode == defaultNightMode) {
            return;
        }
        defaultNightMode = mode;
        for (AppCompatActivity activity : new ArrayList<>(activities)) {
            activity.applyNightMode(true);
        }
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    /**
     * Modes other than no and yes give 0 and change nothing, so returning to follow-system keeps
     * the last forced mode, where AppCompat reapplies the system's setting.
     */
    static int nightBits() {
        switch (defaultNightMode) {
            case MODE_NIGHT_NO:
                return Configuration.UI_MODE_NIGHT_NO;
            case MODE_NIGHT_YES:
                return Configuration.UI_MODE_NIGHT_YES;
            default:
                return 0;
        }
    }
}

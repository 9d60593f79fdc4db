// Stand-in for AppCompatDelegate's default night mode: 1 = off, 2 = on, applied to the app's
// activities at once.
package compat;

import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ThemeHelper {
    public static int defaultNightMode = -1;
    static final Set<AppCompatBase> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static void setDefaultNightMode(int mode) {
        if (mode == defaultNightMode) {
            return;
        }
        defaultNightMode = mode;
        for (AppCompatBase activity : new ArrayList<>(activities)) {
            activity.applyNightMode(true);
        }
    }

    static int nightBits() {
        switch (defaultNightMode) {
            case 1:
                return Configuration.UI_MODE_NIGHT_NO;
            case 2:
                return Configuration.UI_MODE_NIGHT_YES;
            default:
                return 0;
        }
    }
}

// Stand-in for AppCompatDelegate.setDefaultNightMode as the settings screen calls it.
package theme;

import compat.ThemeHelper;

public class ThemeManager {
    public static void applyMode(int mode) {
        ThemeHelper.setDefaultNightMode(mode);
    }
}

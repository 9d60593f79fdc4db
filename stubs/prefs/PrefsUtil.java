// Stand-in for the AndroidX preference library's PreferenceManager default-name lookup.
package prefs;

import android.content.Context;

import settings.SettingsHelper;

public class PrefsUtil {
    public static String getDefaultName(Context context) {
        return SettingsHelper.getPreferencesName(context);
    }
}

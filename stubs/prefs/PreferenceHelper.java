// Stand-in for the AndroidX preference library's PreferenceManager default preferences and name.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import settings.SettingsHelper;

public class PreferenceHelper {
    public static SharedPreferences getDefaultPreferences(Context context) {
        return SettingsHelper.getDefaultPreferences(context);
    }

    public static String getDefaultPreferencesName(Context context) {
        return SettingsHelper.getPreferencesName(context);
    }
}

// Stand-in for AndroidX PreferenceManager's default preferences: the name and SharedPreferences of <package>_preferences.
package settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsHelper {
    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
    }
}

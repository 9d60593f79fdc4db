// Stand-in for the AndroidX preference library's PreferenceManager default preferences and name.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceStore.defaultPreferences(context);
    }

    public static String getDefaultPreferencesName(Context context) {
        return PreferenceStore.defaultName(context);
    }
}

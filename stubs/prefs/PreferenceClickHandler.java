// Stand-in for the AndroidX preference library's Preference.OnPreferenceClickListener.
package prefs;

import androidx.preference.Preference;

public interface PreferenceClickHandler {
    boolean handleClick(Preference preference);
}

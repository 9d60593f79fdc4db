// Stand-in for the AndroidX preference library's PreferenceGroup / PreferenceScreen: holds the
// preferences of the XML in order.
package androidx.preference;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    final List<Preference> children = new ArrayList<>();

    public void addPreference(Preference preference) {
        children.add(preference);
    }

    /**
     * Never matches the group's own key, unlike AndroidX, which returns the group itself then.
     */
    public Preference findPreference(CharSequence key) {
        for (Preference child : children) {
            if (key.toString().equals(child.key)) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

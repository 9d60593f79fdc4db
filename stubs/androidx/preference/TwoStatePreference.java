// Stand-in for the AndroidX preference library's TwoStatePreference: a click toggles the boolean
// stored under the key in the default preferences.
package androidx.preference;

import android.content.res.XmlResourceParser;
import android.widget.CompoundButton;

public class TwoStatePreference extends Preference {
    boolean defaultValue;
    CompoundButton button;

    @Override
    public void inflate(PreferenceManager store, XmlResourceParser parser) {
        super.inflate(store, parser);
        defaultValue = parser.getAttributeBooleanValue(PreferenceManager.NS, "defaultValue", false);
    }

    public boolean isChecked() {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public void setChecked(boolean checked) {
        getSharedPreferences().edit().putBoolean(key, checked).apply();
        if (button != null) {
            button.setChecked(checked);
        }
    }

    @Override
    protected void onClick() {
        // Toggles with no change listener consulted, unlike AndroidX, where one can veto the
        // change.
        setChecked(!isChecked());
    }

    @Override
    public String toString() {
        return super.toString() + ": " + (isChecked() ? "on" : "off");
    }
}

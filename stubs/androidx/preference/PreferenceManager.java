// Stand-in for the AndroidX preference library's PreferenceManager: the default preferences
// (<package>_preferences) and the preference screen inflated from a preference XML.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;

public class PreferenceManager {
    public static final String NS = "http://schemas.android.com/apk/res/android";

    public final Context context;
    PreferenceGroup screen;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        // Always the default file; AndroidX returns the file named by setSharedPreferencesName,
        // which only defaults to this one.
        return getDefaultSharedPreferences(context);
    }

    public PreferenceGroup getPreferenceScreen() {
        return screen;
    }

    public PreferenceGroup inflate(int xmlId) {
        PreferenceGroup root = null;
        ArrayDeque<Preference> open = new ArrayDeque<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    Preference preference = create(parser.getName());
                    preference.inflate(this, parser);
                    if (open.isEmpty()) {
                        root = (PreferenceGroup) preference;
                    } else {
                        ((PreferenceGroup) open.peek()).addPreference(preference);
                    }
                    open.push(preference);
                } else if (type == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot inflate preferences " + xmlId, e);
        }
        return root;
    }

    private static Preference create(String tag) {
        // Knows just these tags, so any other preference class fails; AndroidX's inflater also
        // builds other classes by name.
        switch (tag) {
            case "PreferenceScreen":
            case "PreferenceCategory":
                return new PreferenceGroup();
            case "SwitchPreferenceCompat":
                return new SwitchPreferenceCompat();
            case "SeekBarPreference":
                return new SeekBarPreference();
            case "Preference":
                return new Preference();
            default:
                throw new IllegalArgumentException("Unknown preference " + tag);
        }
    }
}

// Stand-in for the AndroidX preference library's SwitchPreferenceCompat: a TwoStatePreference
// shown with a switch.
package androidx.preference;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Switch;

public class SwitchPreferenceCompat extends TwoStatePreference {
    @Override
    void addWidget(Context context, LinearLayout row, LinearLayout texts) {
        button = new Switch(context);
        button.setClickable(false);
        button.setFocusable(false);
        button.setChecked(isChecked());
        row.addView(button);
    }
}

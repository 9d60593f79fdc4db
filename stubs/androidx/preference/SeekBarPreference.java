// Stand-in for the AndroidX preference library's SeekBarPreference: an int between min and max
// stored under the key in the default preferences, set with a seek bar.
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends Preference {
    int defaultValue;
    int min;
    int max;
    SeekBar seekBar;
    TextView valueView;

    @Override
    public void inflate(PreferenceManager store, XmlResourceParser parser) {
        super.inflate(store, parser);
        defaultValue = parser.getAttributeIntValue(PreferenceManager.NS, "defaultValue", 0);
        // Reads min from the android namespace; AndroidX reads it from the app namespace.
        min = parser.getAttributeIntValue(PreferenceManager.NS, "min", 0);
        max = parser.getAttributeIntValue(PreferenceManager.NS, "max", 100);
    }

    public int getValue() {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public void setValue(int value) {
        value = Math.max(min, Math.min(max, value));
        getSharedPreferences().edit().putInt(key, value).apply();
        if (seekBar != null) {
            seekBar.setProgress(value);
            valueView.setText(String.valueOf(value));
        }
    }

    @Override
    void addWidget(Context context, LinearLayout row, LinearLayout texts) {
        LinearLayout line = new LinearLayout(context);
        seekBar = new SeekBar(context);
        seekBar.setMin(min);
        seekBar.setMax(max);
        seekBar.setProgress(getValue());
        valueView = new TextView(context);
        // Always shown here; AndroidX shows the value only with showSeekBarValue.
        valueView.setText(String.valueOf(getValue()));
        line.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        line.addView(valueView);
        texts.addView(line);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Saves on each user move; AndroidX by default saves only when the touch ends.
                if (fromUser) {
                    setValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    @Override
    public String toString() {
        return super.toString() + ": " + getValue();
    }
}

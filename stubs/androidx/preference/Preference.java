// Stand-in for the AndroidX preference library's Preference: key, title and summary from the XML,
// a row on the settings list, the click listener.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    PreferenceManager store;
    String key;
    CharSequence title;
    CharSequence summary;
    OnPreferenceClickListener clickListener;
    TextView summaryView;
    View row;

    public void inflate(PreferenceManager store, XmlResourceParser parser) {
        this.store = store;
        key = parser.getAttributeValue(PreferenceManager.NS, "key");
        title = text(parser, "title");
        summary = text(parser, "summary");
    }

    private CharSequence text(XmlResourceParser parser, String name) {
        int id = parser.getAttributeResourceValue(PreferenceManager.NS, name, 0);
        return id != 0 ? store.context.getText(id) : parser.getAttributeValue(PreferenceManager.NS, name);
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        if (summaryView != null) {
            summaryView.setText(summary);
            summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    public SharedPreferences getSharedPreferences() {
        return store == null ? null : store.getSharedPreferences();
    }

    /**
     * Always runs and ignores the listener's result, while Preference skips disabled ones and
     * starts the preference's intent when the listener returns false.
     */
    public void performClick() {
        onClick();
        if (clickListener != null) {
            clickListener.onPreferenceClick(this);
        }
    }

    protected void onClick() {
    }

    /**
     * Gives "title (summary)", while Preference joins a non-empty title and summary with a space.
     */
    @Override
    public String toString() {
        return title + (summary == null ? "" : " (" + summary + ")");
    }

    View getView(Context context) {
        if (row == null) {
            row = createView(context);
        }
        return row;
    }

    /** The row shown on the settings list: title, summary and the widget of the kind. */
    View createView(Context context) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setPadding(pad, pad / 2, pad, pad / 2);
        box.setMinimumHeight(pad * 3);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        box.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        texts.addView(titleView);
        summaryView = new TextView(context);
        texts.addView(summaryView);
        setSummary(summary);
        addWidget(context, box, texts);
        box.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return box;
    }

    void addWidget(Context context, LinearLayout row, LinearLayout texts) {
    }
}

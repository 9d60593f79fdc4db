// Stand-in for EmojiCompat's TextView helper (compile only; nothing in the app starts it).
package textview;

import android.widget.TextView;

public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}

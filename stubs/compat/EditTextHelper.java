// Stand-in for EmojiCompat's EditText helper (compile only; nothing in the app starts it).
package compat;

import android.widget.EditText;

public final class EditTextHelper {
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}

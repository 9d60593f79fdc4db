// Stand-in for EmojiCompat's font request loader state (compile only; nothing in the app starts it).
package app.stream;

import android.content.Context;

public class EmojiLoader {
    public Context context;
}

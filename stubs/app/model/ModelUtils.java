// Stand-in for WorkManager and EmojiCompat static helpers (compile only; nothing in the app starts it).
package app.model;

import android.content.Context;

import app.emoji.EmojiConfig;

public final class ModelUtils {
    public static GenerationalId generationalIdOf(Object workSpec) {
        return null;
    }

    /** No font provider here, so no config. */
    public static EmojiConfig createFontConfig(Context context) {
        return null;
    }
}

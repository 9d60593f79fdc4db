// Stand-in for EmojiCompat's FontRequestMetadataLoader (compile only; nothing in the app starts it).
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.Executor;

import loading.LoadCallback;
import support.FontResult;

public class FontRequestEmojiCompatConfig {
    public static class FontRequestMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        public final Context context;
        public final Object lock = new Object();
        public Executor executor;
        public LoadCallback callback;

        public FontRequestMetadataLoader(Context context) {
            this.context = context;
        }

        /**
         * Only stores the callback, while the library starts fetching the font and later reports
         * to it.
         */
        @Override
        public void load(LoadCallback callback) {
            synchronized (lock) {
                this.callback = callback;
            }
        }

        /** No font provider here, so no font. */
        public FontResult retrieveFontInfo() {
            return null;
        }

        public void cleanUp() {
            synchronized (lock) {
                callback = null;
            }
        }
    }
}

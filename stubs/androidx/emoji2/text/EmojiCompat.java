// Stand-in for EmojiCompat's MetadataRepoLoader (compile only; nothing in the app starts it).
package androidx.emoji2.text;

import loading.LoadCallback;

public class EmojiCompat {
    public interface MetadataRepoLoader {
        void load(LoadCallback callback);
    }
}

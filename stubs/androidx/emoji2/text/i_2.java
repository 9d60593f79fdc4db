// Stand-in for EmojiCompat's MetadataRepoLoader (compile only; nothing in the app starts it).
package androidx.emoji2.text;

import loading.LoadCallback;

public interface i_2 {
    void a(LoadCallback callback);
}

// Stand-in for EmojiCompat's MetadataRepoLoaderCallback (compile only; nothing in the app starts it).
package loading;

import emoji.EmojiMetadata;

public interface LoadCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable throwable);
}

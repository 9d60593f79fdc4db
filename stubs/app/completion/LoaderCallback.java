// Stand-in for EmojiCompat's MetadataRepoLoaderCallback (compile only; nothing in the app starts it).
package app.completion;

import emoji.EmojiMetadata;

public interface LoaderCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable throwable);
}

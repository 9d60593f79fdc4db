// Stand-in for EmojiCompat's loader callback that shuts its executor down (compile only; nothing in the app starts it).
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import app.completion.LoaderCallback;
import emoji.EmojiMetadata;
import loading.LoadCallback;

public final class ShutdownLoaderCallback implements LoadCallback {
    public final LoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public ShutdownLoaderCallback(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(EmojiMetadata metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}

// Stand-in for EmojiCompat's FontRequestMetadataLoader (compile only; nothing in the app starts it).
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.Executor;

import loading.LoadCallback;
import support.FontResult;

public class p_2 implements i_2 {
    public final Context a;
    public final Object d = new Object();
    public Executor f;
    public LoadCallback h;

    public p_2(Context context) {
        this.a = context;
    }

    @Override
    public void a(LoadCallback callback) {
        synchronized (d) {
            h = callback;
        }
    }

    /** No font provider here, so no font. */
    public FontResult d() {
        return null;
    }

    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}

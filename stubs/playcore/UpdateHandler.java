// Stand-in for Play Core's service connection manager. The update service stand-in lives in this
// process, so its requests run on the main looper.
package playcore;

import android.os.Handler;
import android.os.Looper;

public final class UpdateHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}

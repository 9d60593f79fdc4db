// Stand-in for the consent SDK's serial background executor. The consent service stand-in lives in
// this process, so tasks run one after another on the main looper.
package consent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}

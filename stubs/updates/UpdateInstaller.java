// Stand-in for Play Core's app update service client. It answers "no update" (availability 1)
// unless a test's own call to answer() sets availability and staleness.
package updates;

import android.content.Context;

import playcore.PlayLogger;
import playcore.UpdateHandler;
import update.UpdateInfo;

public final class UpdateInstaller {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");
    private static int availability = 1;
    private static Integer stalenessDays = null;
    public final Context context;
    public final UpdateHandler handler = new UpdateHandler();

    public UpdateInstaller(Context context) {
        this.context = context;
    }

    public static synchronized void answer(int availability, Integer stalenessDays) {
        UpdateInstaller.availability = availability;
        UpdateInstaller.stalenessDays = stalenessDays;
    }

    public UpdateInfo requestUpdateInfo(String packageName) {
        synchronized (UpdateInstaller.class) {
            return new UpdateInfo(packageName, availability, stalenessDays);
        }
    }
}

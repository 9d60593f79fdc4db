// Stand-in for Play Core's app update service client. It answers "no update"
// unless a test's own call to answer() sets availability and staleness.
package updates;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import playcore.PlayLogger;
import playcore.UpdateHandler;

public final class UpdateInstaller {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");
    private static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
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

    public AppUpdateInfo requestUpdateInfo(String packageName) {
        synchronized (UpdateInstaller.class) {
            return new AppUpdateInfo(packageName, availability, stalenessDays);
        }
    }
}

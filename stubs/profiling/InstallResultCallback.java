// Stand-in for AndroidX ProfileInstaller's DiagnosticsCallback (compile only; nothing in the app starts it).
package profiling;

import java.io.Serializable;

public interface InstallResultCallback {
    void onInstallResult(int resultCode, Serializable cause);

    void onProfileCompressed();
}

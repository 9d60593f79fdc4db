// Stand-in for Play Core's remote calls: the bind step (handler, request) runs the request; the
// request asks the update service stand-in and completes the task source with its answer.
package playcore;

import tasks.UpdateTaskSource;
import updates.UpdateInstaller;

public final class RemoteTask implements Runnable {
    private final UpdateInstaller installer;
    private final String packageName;
    private final UpdateTaskSource source;
    private final RemoteTask request;

    public RemoteTask(UpdateInstaller installer, UpdateTaskSource errorSource, String packageName, UpdateTaskSource source) {
        this.installer = installer;
        this.packageName = packageName;
        this.source = source;
        this.request = null;
    }

    public RemoteTask(UpdateHandler handler, UpdateTaskSource errorSource, UpdateTaskSource source, RemoteTask request) {
        this.installer = null;
        this.packageName = null;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        if (request != null) {
            request.run();
        } else {
            source.setResult(installer.requestUpdateInfo(packageName));
        }
    }
}

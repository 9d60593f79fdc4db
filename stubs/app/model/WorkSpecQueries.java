// Stand-in for WorkManager's WorkSpecDao (compile only; nothing in the app starts it).
package app.model;

import androidx.work.impl.WorkDatabase;

public class WorkSpecQueries {
    public final WorkDatabase database;

    public WorkSpecQueries(WorkDatabase database) {
        this.database = database;
    }
}

// Stand-in for WorkManager's Room database (compile only; nothing in the app starts it).
package androidx.work.impl;

import android.database.Cursor;

import app.model.WorkSpecQueries;
import app.query.RoomQuery;

public class WorkDatabase {
    public WorkSpecQueries u() {
        return new WorkSpecQueries(this);
    }

    public void b() {
    }

    public Cursor m(RoomQuery query) {
        return null;
    }
}

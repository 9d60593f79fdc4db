// Stand-in for Room's RoomSQLiteQuery (compile only; nothing in the app starts it).
package app.query;

public final class RoomQuery {
    public final String sql;

    private RoomQuery(String sql) {
        this.sql = sql;
    }

    public static RoomQuery acquire(String sql, int argCount) {
        return new RoomQuery(sql);
    }

    public void bind(String value, int index) {
    }

    public void release() {
    }
}

// Stand-in for Play Core asset packs' base stream record (compile only; nothing in the app starts it).
package app.stream;

public abstract class BaseStreamEntry {
    public final String token;
    public final int uid;

    public BaseStreamEntry(String token, int uid) {
        this.token = token;
        this.uid = uid;
    }
}

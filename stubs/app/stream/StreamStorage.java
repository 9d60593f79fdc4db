// Stand-in for Play Core asset packs' AssetPackStorage (compile only; nothing in the app starts it).
package app.stream;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StreamStorage {
    public VersionSource versionSource;

    public List listFiles() {
        return new ArrayList();
    }

    public static int versionOf(File file) {
        return 0;
    }

    public static void delete(File file) {
        file.delete();
    }
}

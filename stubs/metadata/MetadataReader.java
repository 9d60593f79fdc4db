// Stand-in for EmojiCompat's MetadataListReader (compile only; nothing in the app starts it).
package metadata;

import java.nio.ByteBuffer;

public final class MetadataReader {
    public static Object read(ByteBuffer buffer) {
        return null;
    }
}

// Stand-in for AndroidX Core's TypefaceCompatUtil.mmap (compile only; nothing in the app starts it).
package buffers;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

public final class BufferMapper {
    public static MappedByteBuffer map(Context context, Uri uri) {
        return null;
    }
}

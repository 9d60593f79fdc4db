// Stand-in for AndroidX Core's ContentInfoCompat.Compat (compile only; nothing in the app starts it).
package contentinfo;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoAccess {
    ContentInfo getContentInfo();

    ClipData getClip2();

    int getSource2();

    int getFlags2();
}

// Stand-in for AndroidX Core's InputContentInfoCompat base implementation (compile only; nothing in the app starts it).
package inputfallback;

import android.content.ClipDescription;
import android.net.Uri;

public final class LegacyInputContent {
    public LegacyInputContent(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }
}

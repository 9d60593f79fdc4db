// Stand-in for AndroidX Core's InputContentInfoCompat API 25 implementation (compile only; nothing in the app starts it).
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public final class InputContentApi25 {
    public InputContentApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}

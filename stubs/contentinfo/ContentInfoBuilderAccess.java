// Stand-in for AndroidX Core's ContentInfoCompat.BuilderCompat (compile only; nothing in the app starts it).
package contentinfo;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilderAccess {
    ContentInfoHolder build2();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setFlags(int flags);
}

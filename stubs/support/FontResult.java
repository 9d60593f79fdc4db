// Stand-in for AndroidX Core's FontsContractCompat.FontInfo (compile only; nothing in the app starts it).
package support;

import android.net.Uri;

public class FontResult {
    public int resultCode;
    public Uri uri;
}

// Stand-in for AndroidX Core's TypefaceCompat implementation (compile only; nothing in the app starts it).
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import support.FontResult;

public class TypefaceSupport {
    public static final TypefaceSupport impl = new TypefaceSupport();

    public Typeface createTypeface(Context context, FontResult[] fonts, int style) {
        return null;
    }
}

/*
 * Decides whether algorithmic darkening is available. The framework path needs API 33 or later. On
 * devices below API 29, a positive result from the parent check also needs the installed WebView
 * package's leading version number to be high enough.
 */
package app.webkit.compat;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webviewinfo.WebViewInfo;

public final class AlgorithmicDarkeningFeature extends NamedFeature {
    /**
     * Anchored at the start of input by \A and greedy, so a version name like "110.0.5481.153"
     * matches "110". A name that starts with a non-digit never matches.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean isSupportedByFramework() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    public final boolean isSupported() {
        boolean b = super.isSupported();
        if (b) {
            int sdk = Build.VERSION.SDK_INT;
            // Only below API 29 is the WebView package inspected; from API 29 up, the parent's
            // result is returned unchanged.
            if (sdk < 29) {
                int level = WebViewInfo.compatLevel;
                PackageInfo info;
                // From API 26 the package comes from WebViewPackageLookup; earlier it is loaded
                // reflectively. Any reflection failure leaves info null, which reports
                // unsupported.
                if (sdk >= 26) {
                    info = WebViewPackageLookup.getCurrentPackage();
                } else {
                    info = null;
                    try {
                        info = WebViewInfo.loadCurrentPackage();
                    } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        // lookup failed; info stays null
                    }
                }
                if (info == null) {
                    return false;
                }
                // the leading number of the WebView version must be at least 105
                Matcher matcher = versionPattern.matcher(info.versionName);
                // Because of \A, a match can only start at index 0: "104.0" gives false, "105.1"
                // gives true.
                return matcher.find()
                        && Integer.parseInt(info.versionName.substring(matcher.start(), matcher.end())) >= 105;
            }
        }
        return b;
    }

}

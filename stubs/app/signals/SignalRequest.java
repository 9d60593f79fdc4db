// Stand-in for the ads SDK's query signal request (compile only; nothing in the app starts it).
package app.signals;

import android.content.Context;
import android.webkit.WebView;

public class SignalRequest {
    public Context context;
    public WebView webView;
}

// Stand-in for AndroidX WebKit's WebViewFeatureInternal: the features BoundaryAdapter and MultiProcessFeature query (compile only; nothing in the app starts it).
package app.webkit.compat;

public final class FeatureRegistry {
    public static final BaseFeature multiProcess = new BaseFeature(0, "MULTI_PROCESS", "MULTI_PROCESS_QUERY");
    public static final BaseFeature messagePayload = new BaseFeature(0, "WEB_MESSAGE_ARRAY_BUFFER", "WEB_MESSAGE_ARRAY_BUFFER");
}

// Stand-in for AndroidX WebKit's JavaScriptReplyProxy (compile only; nothing in the app starts it).
package app.webkit.compat;

public abstract class ReplyProxy {
}

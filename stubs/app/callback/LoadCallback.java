// Stand-in for the ads SDK's load callback (compile only; nothing in the app starts it).
package app.callback;

public interface LoadCallback {
}

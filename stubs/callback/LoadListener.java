// Stand-in for the ads SDK's query-info load listener (compile only; nothing in the app starts it).
package callback;

public interface LoadListener extends app.callback.LoadCallback {
}

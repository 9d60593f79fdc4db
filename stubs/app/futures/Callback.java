// Stand-in for Guava's FutureCallback (compile only; nothing in the app starts it).
package app.futures;

public interface Callback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}

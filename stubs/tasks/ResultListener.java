// Stand-in for Play Core's OnSuccessListener.
package tasks;

public interface ResultListener {
    void onResult(Object result);
}

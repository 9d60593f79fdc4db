package tasks;

// Stand-in for Play Core's OnSuccessListener.
public interface ResultListener {
    void onResult(Object result);
}

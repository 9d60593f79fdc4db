package tasks;

// Stand-in for a cancellable pending operation. Compile-only.
public interface Cancellable {
    void cancel(Object reason);
}

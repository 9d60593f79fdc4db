// Stand-in for a cancellable pending operation. Compile-only.
package tasks;

public interface Cancellable {
    void cancel(Object reason);
}

// Stand-in for Play Core's TaskCompletionSource.
package tasks;

public final class UpdateTaskSource {
    public final ResultTask task = new ResultTask();

    public void setResult(Object result) {
        task.setResult(result);
    }
}

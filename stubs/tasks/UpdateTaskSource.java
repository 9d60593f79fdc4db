package tasks;

// Stand-in for Play Core's TaskCompletionSource.
public final class UpdateTaskSource {
    public final ResultTask task = new ResultTask();

    public void setResult(Object result) {
        task.setResult(result);
    }
}

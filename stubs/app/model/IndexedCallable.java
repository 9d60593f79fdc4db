// Stand-in for a library callable that picks its work by index (compile only; nothing in the app starts it).
package app.model;

import java.util.concurrent.Callable;

public final class IndexedCallable implements Callable {
    public final Object owner;
    public final int index;
    public final Object argument;

    public IndexedCallable(Object owner, int index, Object argument) {
        this.owner = owner;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public Object call() {
        return Boolean.FALSE;
    }
}

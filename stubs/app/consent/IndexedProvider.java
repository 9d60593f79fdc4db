// Stand-in for a dagger provider that picks its value by index (compile only; nothing in the app starts it).
package app.consent;

import app.inject.Provider;

public final class IndexedProvider implements Provider {
    public final Object source;
    public final int index;

    public IndexedProvider(Object source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Object get() {
        return null;
    }
}

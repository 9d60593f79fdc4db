// Stand-in for dagger's DoubleCheck: a provider that keeps its first value (compile only; nothing in the app starts it).
package app.consent;

import app.inject.Provider;

public final class CachedProvider implements Provider {
    private final Provider source;
    private Object value;

    private CachedProvider(Provider source) {
        this.source = source;
    }

    public static CachedProvider of(Provider source) {
        return new CachedProvider(source);
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = source.get();
        }
        return value;
    }
}

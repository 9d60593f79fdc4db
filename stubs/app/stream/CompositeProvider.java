// Stand-in for a dagger-style provider built from other providers (compile only; nothing in the app starts it).
package app.stream;

import app.inject.Provider;

public final class CompositeProvider implements Provider {
    public final Object[] parts;
    public final int kind;

    public CompositeProvider(Object a, Object b, Object c, Object d, Object e, Object f, int kind) {
        this.parts = new Object[]{a, b, c, d, e, f};
        this.kind = kind;
    }

    @Override
    public Object get() {
        return null;
    }
}

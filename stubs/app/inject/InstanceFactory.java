// Stand-in for dagger's InstanceFactory: a provider of one fixed instance (compile only; nothing in the app starts it).
package app.inject;

public final class InstanceFactory implements Provider {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}

// Stand-in for a library provider wrapper (compile only; nothing in the app starts it).
package provider;

public final class ProviderWrapper {
    public final FeatureObjectSource source;

    public ProviderWrapper(FeatureObjectSource source) {
        this.source = source;
    }
}

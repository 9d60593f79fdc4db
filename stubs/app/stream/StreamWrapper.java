// Stand-in for Play Core asset packs' provider wrapper (compile only; nothing in the app starts it).
package app.stream;

import provider.ProviderWrapper;

public final class StreamWrapper {
    public final ProviderWrapper provider;

    public StreamWrapper(ProviderWrapper provider) {
        this.provider = provider;
    }
}

// Stand-in for Play Core asset packs' AssetPackManager implementation (compile only; nothing in the app starts it).
package app.stream;

import app.inject.Provider;

public class PackManager {
    public SessionStore sessionStore;
    public ListenerRegistry listenerRegistry;
    public Provider extractorProvider;
}

// Stand-in for Play Core asset packs' extraction service (compile only; nothing in the app starts it).
package app.stream;

import android.os.Handler;

import app.inject.Provider;

public class PackService {
    public SessionStore sessionStore;
    public Handler handler;
    public Provider extractorProvider;
}

// Stand-in for the ads SDK's cached query signal (compile only; nothing in the app starts it).
package app.signals;

public class CachedSignal {
    public long expiryTime;
}

// Stand-in for Play Core asset packs' app version source (compile only; nothing in the app starts it).
package app.stream;

public interface VersionSource {
    int currentVersion();
}

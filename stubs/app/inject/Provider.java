// Stand-in for javax.inject's Provider as the consent library uses it (compile only; nothing in the app starts it).
package app.inject;

public interface Provider {
    Object get();
}

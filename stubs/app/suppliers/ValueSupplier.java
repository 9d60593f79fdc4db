// Stand-in for a library value supplier (compile only; nothing in the app starts it).
package app.suppliers;

public interface ValueSupplier {
    Object get();
}

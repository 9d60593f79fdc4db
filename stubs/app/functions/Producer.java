// Stand-in for Guava's Supplier-like producer (compile only; nothing in the app starts it).
package app.functions;

public interface Producer {
}

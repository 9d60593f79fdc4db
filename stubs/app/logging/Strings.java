// Stand-in for a library string helper (compile only; nothing in the app starts it).
package app.logging;

public final class Strings {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}

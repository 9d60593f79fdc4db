// Stand-in for a library holder of an owner, a code and an argument (compile only; nothing in the app starts it).
package app.model;

public final class ArgumentBundle {
    public final Object owner;
    public final int code;
    public final Object argument;

    public ArgumentBundle(Object owner, int code, Object argument) {
        this.owner = owner;
        this.code = code;
        this.argument = argument;
    }
}

// Stand-in for Gson's JsonIOException (compile only; nothing in the app starts it).
package errors;

public class TypeConstructionException extends RuntimeException {
    public TypeConstructionException(String message) {
        super(message);
    }
}

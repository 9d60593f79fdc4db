// Stand-in for Play Core asset packs' value holder (compile only; nothing in the app starts it).
package app.stream;

public class StreamHolder {
    public Object value;
}

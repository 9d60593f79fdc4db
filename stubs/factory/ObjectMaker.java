// Stand-in for Gson's ObjectConstructor (compile only; nothing in the app starts it).
package factory;

public interface ObjectMaker {
    Object newInstance();
}

// Stand-in for a library feature object source (compile only; nothing in the app starts it).
package provider;

public interface FeatureObjectSource {
    Object getFeatureObject();
}

// Stand-in for the AdMob SDK's flag store: no server values, so every flag reads its default.
package adconfig;

public class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object read(Object flag) {
            return flag;
        }

        public Object get(Object flag) {
            return read(flag);
        }
    }
}

// Stand-in for the consent SDK's provider of the ConsentInformation singleton.
package consent;

public final class ConsentFormFactory {
    private final ConsentInfo info;

    public ConsentFormFactory(ConsentInfo info) {
        this.info = info;
    }

    public Object get() {
        return info;
    }
}

// Stand-in for the consent SDK's ConsentInformation. Status: 0 unknown, 1 not required,
// 2 required, 3 obtained; ads may be requested when not required or obtained.
package consent;

public final class ConsentInfo {
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;
    public final Object lock = new Object();
    public final ConsentComponent component;
    public boolean requesting;
    public int status;

    public ConsentInfo(ConsentComponent component) {
        this.component = component;
    }

    public boolean canRequestAds() {
        synchronized (lock) {
            return status == NOT_REQUIRED || status == OBTAINED;
        }
    }
}

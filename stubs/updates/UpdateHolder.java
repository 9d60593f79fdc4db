// Stand-in for Play Core's component holder: the per-process update component.
package updates;

public final class UpdateHolder {
    public static UpdateManager instance;
}

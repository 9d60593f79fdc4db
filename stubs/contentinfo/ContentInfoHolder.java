// Stand-in for AndroidX Core's ContentInfoCompat (compile only; nothing in the app starts it).
package contentinfo;

public final class ContentInfoHolder {
    public final ContentInfoAccess access;

    public ContentInfoHolder(ContentInfoAccess access) {
        this.access = access;
    }
}

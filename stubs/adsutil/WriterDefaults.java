// Stand-in for the AdMob SDK's JSON writer defaults. Compile-only.
package adsutil;

public final class WriterDefaults {
    public static final WriterDefaults instance = new WriterDefaults();
}

package adsutil;

// Stand-in for the AdMob SDK's JSON writer defaults. Compile-only.
public final class WriterDefaults {
    public static final WriterDefaults instance = new WriterDefaults();
}

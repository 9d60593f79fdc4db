// Stand-in for Play Core asset packs' extractor (compile only; nothing in the app starts it).
package app.stream;

public interface ExtractionTrigger {
    void trigger();
}

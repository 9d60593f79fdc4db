// Stand-in for EmojiCompat's FontRequestEmojiCompatConfig (compile only; nothing in the app starts it).
package app.emoji;

public class EmojiConfig {
    public Object metadataLoader;
}

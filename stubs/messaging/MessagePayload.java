// Stand-in for AndroidX WebKit's WebMessageCompat payload (compile only; nothing in the app starts it).
package messaging;

public final class MessagePayload {
    public final int kind;
    public final String text;
    public final byte[] bytes;

    public MessagePayload(String text) {
        this.kind = 0;
        this.text = text;
        this.bytes = null;
    }

    public MessagePayload(byte[] bytes) {
        this.kind = 1;
        this.text = null;
        this.bytes = bytes;
    }
}

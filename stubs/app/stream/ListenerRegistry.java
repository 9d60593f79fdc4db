// Stand-in for Play Core asset packs' state listener registry (compile only; nothing in the app starts it).
package app.stream;

import android.os.Handler;

public class ListenerRegistry {
    public Handler handler;
}

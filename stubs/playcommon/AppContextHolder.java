package playcommon;

import android.content.Context;

// Stand-in for Play Core's context module.
public final class AppContextHolder {
    public final Context context;
    public final boolean flag;

    public AppContextHolder(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }
}

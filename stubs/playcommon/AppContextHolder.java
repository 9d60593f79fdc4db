// Stand-in for Play Core's context module.
package playcommon;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;
    public final boolean flag;

    public AppContextHolder(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }
}

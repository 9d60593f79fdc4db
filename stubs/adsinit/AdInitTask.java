// Stand-in for the AdMob SDK's off-thread initialization task (kind 0 background, 1 lightweight).
package adsinit;

import android.content.Context;

public final class AdInitTask implements Runnable {
    public final MobileAdsManager manager;
    public final Context context;
    public final int kind;

    public AdInitTask(MobileAdsManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initialize(context);
    }
}

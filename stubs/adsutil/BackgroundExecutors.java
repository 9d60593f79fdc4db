// Stand-in for the AdMob SDK's background executor: the same one as AdExecutors.
package adsutil;

import java.util.concurrent.Executor;

public final class BackgroundExecutors {
    public static final Executor background = AdExecutors.background;
}

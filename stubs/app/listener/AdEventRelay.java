// Stand-in for the ads SDK's event relay (compile only; nothing in the app starts it).
package app.listener;

public class AdEventRelay {
    public Object eventListener;
}

// Stand-in for the ads SDK's service host (compile only; nothing in the app starts it).
package services;

public class ServiceHost {
    public final TimingMetrics metrics = new TimingMetrics();
}

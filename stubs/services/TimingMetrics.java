// Stand-in for the ads SDK's timing metrics (compile only; nothing in the app starts it).
package services;

public class TimingMetrics {
    public void recordTiming(int id, long millis) {
    }

    public void recordTimingLabeled(int id, long millis, String a, String b, String label) {
    }
}

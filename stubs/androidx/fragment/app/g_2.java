// Stand-in for a merged library's receiver target (BatteryBroadcastReceiver kind 8) (compile only; nothing in the app starts it).
package androidx.fragment.app;

public class g_2 {
    public void j() {
    }
}

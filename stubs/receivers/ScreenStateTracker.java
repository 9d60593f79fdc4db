// Stand-in for a library's screen lock tracker (compile only).
package receivers;

public class ScreenStateTracker {
    public boolean unlocked;
}

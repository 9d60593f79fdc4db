// Stand-in for WorkManager's WorkGenerationalId (compile only; nothing in the app starts it).
package app.model;

public class GenerationalId {
    public String workSpecId;
}

// Stand-in for the User Messaging Platform's settings store (compile only; nothing in the app starts it).
package app.model;

public class SettingsStore {
}

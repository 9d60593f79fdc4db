// Stand-in for the User Messaging Platform's dagger component (compile only; nothing in the app starts it).
package app.consent;

public class ConsentComponent {
    public Object source;
    public Object formLoader;
    public Object executorProvider;
    public Object settings;
    public Object networkProvider;
    public Object applicationProvider;
}

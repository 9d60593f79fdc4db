// Stand-in for the User Messaging Platform's form factory (compile only; nothing in the app starts it).
package app.consent;

public class FormFactory {
    public ConsentComponent component;
}

// Stand-in for the User Messaging Platform's consent form (compile only; nothing in the app starts it).
package app.consent;

public class ConsentForm {
    public boolean loaded;
}

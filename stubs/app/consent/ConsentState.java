// Stand-in for the User Messaging Platform's consent state (compile only; nothing in the app starts it).
package app.consent;

public class ConsentState {
    public int status;
}

// Stand-in for the User Messaging Platform's form resources (compile only; nothing in the app starts it).
package app.consent;

public class FormResources {
}

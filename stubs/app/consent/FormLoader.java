// Stand-in for the User Messaging Platform's form loader (compile only; nothing in the app starts it).
package app.consent;

import java.util.concurrent.atomic.AtomicReference;

import app.inject.Provider;

public class FormLoader {
    public final AtomicReference resourcesRef = new AtomicReference();
    public Provider factoryProvider;
}

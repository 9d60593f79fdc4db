// Stand-in for the User Messaging Platform's JS action handler (compile only; nothing in the app starts it).
package app.consent;

import java.util.concurrent.Executor;

public interface ActionHandler {
    Executor getExecutor();
}

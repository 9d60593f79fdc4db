// Stand-in for the User Messaging Platform's action call (compile only; nothing in the app starts it).
package app.signals;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.consent.ActionHandler;

public final class ActionCallable implements Callable {
    public final ActionHandler handler;
    public final String action;
    public final JSONObject args;
    public final int kind;

    public ActionCallable(ActionHandler handler, String action, JSONObject args, int kind) {
        this.handler = handler;
        this.action = action;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return Boolean.FALSE;
    }
}

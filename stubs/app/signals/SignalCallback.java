// Stand-in for the ads SDK's query signal callback (compile only; nothing in the app starts it).
package app.signals;

import callback.LoadListener;

public interface SignalCallback extends LoadListener {
}

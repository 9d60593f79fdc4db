/*
 * Runnable that carries one of twelve deferred actions, chosen by the type code, in three mutable
 * untyped slots: posting a background result to a handler, recording pack session updates and
 * notifying listeners, relaying an event to an attached listener, building ad signal requests,
 * serving or queueing cached signals, merging key-value pairs, handing a client config and
 * callback on, removing a pending fragment operation, toggling WorkManager constraint proxy
 * components, dispatching a consent-platform action to handlers, and loading a consent form. The
 * no-argument constructor yields type 0 with empty slots, which callers must fill before run. Any
 * type above 10 runs the consent-form branch.
 */
package app.task;

import alarm.callbacks.FormLoadCallback;

import app.callback.LoadCallback;

import app.client.ClientConfig;

import app.consent.ActionHandler;
import app.consent.CachedProvider;
import app.consent.ConsentComponent;
import app.consent.ConsentForm;
import app.consent.ConsentState;
import app.consent.FormFactory;
import app.consent.FormLoader;
import app.consent.FormResources;
import app.consent.IndexedProvider;
import app.consent.MainThread;

import app.inject.InstanceFactory;

import app.listener.AdEventRelay;

import app.logging.Strings;
import app.logging.WorkLogger;

import app.model.ArgumentBundle;
import app.model.IndexedCallable;
import app.model.SettingsStore;

import app.proxy.ComponentHelper;

import app.request.AdRequestParams;

import app.runners.NotifyRunnable;

import app.services.ServiceRegistry;

import app.signals.ActionCallable;
import app.signals.CachedSignal;
import app.signals.SignalCache;
import app.signals.SignalCallback;
import app.signals.SignalRequest;

import app.stream.CompositeProvider;
import app.stream.ExtractionTrigger;
import app.stream.ListenerRegistry;
import app.stream.PackManager;
import app.stream.PackService;
import app.stream.SessionStore;

import app.webkit.compat.BoundaryAdapter;

import app.webview.WebViewUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.W_2;
import androidx.fragment.app.X_2;
import androidx.fragment.app.o_2;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.ads.Bl;
import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.gc;
import com.google.android.gms.internal.ads.ka;
import com.google.android.play.core.assetpacks.bs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

// Runs one of several deferred actions, chosen by type.
public final class MultiTask implements Runnable {
    /**
     * Picks the branch in run; values 0 to 10 have their own case and anything else runs the
     * consent-form default.
     */
    public final int type;
    /**
     * The slots are not final and carry no type; each case casts them to the types it expects, so
     * a mismatched slot fails with ClassCastException.
     */
    public Object third;
    public Object first;
    public Object second;

    public MultiTask() {
        type = 0;
    }

    public MultiTask(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Type 8 task: first is the operation list, second the operation to remove, and third the
     * controller.
     */
    public MultiTask(androidx.fragment.app.i_2 controller, ArrayList operations, W_2 operation) {
        this.type = 8;
        this.third = controller;
        this.first = operations;
        this.second = operation;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Object result = null;
                try {
                    // Any exception from call is swallowed, so the callback receives null both for
                    // a failed call and for a call that returned null.
                    result = ((BackgroundCallable) this.first).call();
                } catch (Exception unused) {
                }
                // Posting moves the callback onto the handler's thread instead of running it here.
                ResultCallback callback = (ResultCallback) this.second;
                ((Handler) this.third).post(new DispatchRunnable(callback, 1, result));
                return;
            }
            case 1: {
                PackService service = (PackService) this.first;
                SessionStore store = service.sessionStore;
                Bundle bundle = (Bundle) this.second;
                store.getClass();
                // runLocked runs the update under the store's lock; listeners are notified and
                // extraction is triggered only when it returns true.
                if ((Boolean) store.runLocked(new IndexedCallable(store, 2, bundle))) {
                    Handler handler = service.handler;
                    bs state = (bs) this.third;
                    handler.post(new ListenerRunnable(service, state, 1));
                    ((ExtractionTrigger) service.extractorProvider.get()).trigger();
                }
                return;
            }
            case 2: {
                PackManager manager = (PackManager) this.first;
                Bundle bundle = (Bundle) this.second;
                SessionStore store = manager.sessionStore;
                store.getClass();
                if ((Boolean) store.runLocked(new IndexedCallable(store, 2, bundle))) {
                    bs state = (bs) this.third;
                    ListenerRegistry registry = manager.listenerRegistry;
                    registry.getClass();
                    // Same flow as case 1, except that listeners are notified through the
                    // manager's registry and that registry's handler.
                    registry.handler.post(new ListenerRunnable(registry, state, 2));
                    ((ExtractionTrigger) manager.extractorProvider.get()).trigger();
                }
                return;
            }
            case 3: {
                ka listener = (bf) ((AdEventRelay) this.first).eventListener;
                // Delivery is skipped when no listener is attached; the event name and parameter
                // map come from second and third.
                if (listener != null) {
                    listener.a((String) this.second, (HashMap) this.third);
                }
                return;
            }
            case 4: {
                SignalRequest request = (SignalRequest) this.first;
                ServiceRegistry.instance.webViewUtils.getClass();
                CookieManager cookieManager = WebViewUtils.getCookieManager();
                // Without a CookieManager the flag defaults to false; the result is written into
                // the request bundle under accept_3p_cookie before the ad request is built from
                // that bundle.
                boolean acceptThirdPartyCookies = cookieManager != null
                        ? cookieManager.acceptThirdPartyCookies(request.webView) : false;
                Bundle bundle = (Bundle) this.second;
                bundle.putBoolean("accept_3p_cookie", acceptThirdPartyCookies);
                BoundaryAdapter adapter = new BoundaryAdapter(5);
                adapter.setExtras(bundle);
                AdRequestParams params = new AdRequestParams(adapter);
                SignalCallback callback = (SignalCallback) this.third;
                BoundaryAdapter.loadAdRequest(request.context, params, callback);
                return;
            }
            case 5: {
                SignalCache cache = (SignalCache) this.first;
                cache.getClass();
                Object view = this.second;
                boolean acceptThirdPartyCookies = false;
                // Only a WebView can be asked about third-party cookies; any other view, or a
                // missing CookieManager, yields the false key.
                if (view instanceof WebView) {
                    ServiceRegistry.instance.webViewUtils.getClass();
                    CookieManager cookieManager = WebViewUtils.getCookieManager();
                    if (cookieManager != null) {
                        acceptThirdPartyCookies = cookieManager.acceptThirdPartyCookies((WebView) view);
                    }
                }
                HashMap cachedSignals = cache.cachedSignals;
                // Signals are cached and queued separately per cookie setting, so the Boolean
                // serves as the map key.
                Boolean key = acceptThirdPartyCookies;
                CachedSignal signal = (CachedSignal) cachedSignals.get(key);
                Pair pair = (Pair) this.third;
                if (signal != null) {
                    ServiceRegistry.instance.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // A cached signal is used only while strictly unexpired: with expiryTime equal
                    // to the current time it is skipped and the request is queued instead.
                    if (signal.expiryTime > currentTimeMillis) {
                        cache.deliver(signal, pair, true);
                        return;
                    }
                }
                HashMap pendingRequests = cache.pendingRequests;
                List list = (List) pendingRequests.get(key);
                // The pending list for a key is created on first use; later requests for the same
                // key append to it.
                if (list == null) {
                    list = new ArrayList();
                    pendingRequests.put(key, list);
                }
                list.add(pair);
                return;
            }
            case 6: {
                Bl bl = (Bl) this.first;
                bl.getClass();
                // Works on a copy, so the source map is left untouched; ConcurrentHashMap rejects
                // null keys and values, which the isEmpty checks below also filter out.
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap(bl.a);
                String str = "action";
                String str2 = (String) this.second;
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                    concurrentHashMap.put(str, str2);
                }
                int i = 0;
                while (true) {
                    Pair[] pairArr = (Pair[]) this.third;
                    if (i < pairArr.length) {
                        Pair pair2 = pairArr[i];
                        String str3 = (String) pair2.first;
                        String str4 = (String) pair2.second;
                        // Pairs with an empty or null key or value are skipped; a later pair with
                        // the same key, including action, overwrites the earlier entry.
                        if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
                            concurrentHashMap.put(str3, str4);
                        }
                        i++;
                    } else {
                        bl.b(concurrentHashMap, false);
                        return;
                    }
                }
            }
            case 7: {
                AdRequestParams params = (AdRequestParams) this.second;
                Context context = (Context) this.first;
                ClientConfig config = params.config;
                new gc(context, 0, config).j((LoadCallback) this.third);
                return;
            }
            case 8: {
                ArrayList arrayList = (ArrayList) this.first;
                W_2 operation = (W_2) this.second;
                // The contains check makes a repeated run for an already removed operation do
                // nothing.
                if (arrayList.contains(operation)) {
                    arrayList.remove(operation);
                    ((androidx.fragment.app.i_2) this.third).getClass();
                    X_2.a(operation.c.N, operation.a);
                }
                return;
            }
            case 9: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                Context context = (Context) this.second;
                Intent intent = (Intent) this.first;
                try {
                    // A missing extra reads as false, which disables the matching proxy component
                    // below.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Updating proxies: (BatteryNotLowProxy (");
                    sb.append(batteryNotLow);
                    sb.append("), BatteryChargingProxy (");
                    sb.append(batteryCharging);
                    sb.append("), StorageNotLowProxy (");
                    sb.append(storageNotLow);
                    sb.append("), NetworkStateProxy (");
                    sb.append(networkState);
                    sb.append("), ");
                    WorkLogger.get().debug(ConstraintProxyUpdateReceiver.a, sb.toString());
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkState);
                } finally {
                    // finish runs even if a component update throws, so the asynchronous broadcast
                    // is still completed.
                    pendingResult.finish();
                }
                return;
            }
            case 10: {
                String actionName = (String) this.first;
                // An empty or null action name skips this block and goes to the error log below.
                if (!TextUtils.isEmpty(actionName)) {
                    // The name is lowercased once and used for both logging and handler dispatch.
                    String lowerCase = actionName.toLowerCase();
                    String argsJson = (String) this.second;
                    JSONObject args;
                    // Missing arguments become an empty object; unparsable ones are logged and no
                    // handler runs.
                    if (TextUtils.isEmpty(argsJson)) {
                        args = new JSONObject();
                    } else {
                        try {
                            args = new JSONObject(argsJson);
                        } catch (JSONException e) {
                            Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + argsJson);
                            return;
                        }
                    }
                    Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + args.toString());
                    int index = 0;
                    while (true) {
                        ActionHandler[] handlers = (ActionHandler[]) this.third;
                        if (index >= handlers.length) {
                            return;
                        }
                        ActionHandler handler = handlers[index];
                        FutureTask futureTask = new FutureTask(new ActionCallable(handler, lowerCase, args, 3));
                        // Each handler's callable runs on that handler's own executor while this
                        // thread blocks on get, so handlers are tried one at a time in array
                        // order.
                        handler.getExecutor().execute(futureTask);
                        try {
                            // The first handler returning true ends the search; false, a thrown
                            // exception or an interrupt moves on to the next. Example: with
                            // handlers A and B, if A returns false and B returns true, both run
                            // and B stops the loop; if none returns true, the method just returns.
                            if ((Boolean) futureTask.get()) {
                                return;
                            }
                        } catch (ExecutionException e) {
                            Log.d("UserMessagingPlatform", Strings.concat("Failed to run Action[", lowerCase, "]: "),
                                    e.getCause());
                        } catch (InterruptedException e) {
                            Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", e);
                        }
                        index++;
                    }
                }
                Log.d("UserMessagingPlatform", "Error on action: empty action name");
                return;
            }
            default: {
                ConsentComponent component = (ConsentComponent) this.first;
                component.getClass();
                FormLoadCallback callback = (FormLoadCallback) this.second;
                // The NotifyRunnable is posted before the status check, so the callback is
                // notified whether or not a form gets loaded.
                NotifyRunnable notifyRunnable = new NotifyRunnable(callback, 5);
                ((Handler) component.source).post(notifyRunnable);
                // Status 2 skips form loading entirely.
                if (((ConsentState) this.third).status != 2) {
                    FormLoader loader = (FormLoader) component.formLoader;
                    FormResources resources = (FormResources) loader.resourcesRef.get();
                    // When resourcesRef yields null, loading is abandoned after an error log.
                    if (resources == null) {
                        Log.e("UserMessagingPlatform",
                                "Failed to load and cache a form due to null consent form resources.");
                    } else {
                        FormFactory factory = (FormFactory) loader.factoryProvider.get();
                        factory.getClass();
                        ConsentComponent parent = factory.component;
                        InstanceFactory appFactory = (InstanceFactory) parent.source;
                        CachedProvider activityProvider = CachedProvider.of(new IndexedProvider(appFactory, 1));
                        InstanceFactory resourcesFactory = new InstanceFactory(resources);
                        o_2 formHolder = new o_2(23, false);
                        InstanceFactory sourceFactory = (InstanceFactory) parent.source;
                        CachedProvider executorProvider = (CachedProvider) parent.executorProvider;
                        SettingsStore settings = (SettingsStore) parent.settings;
                        CachedProvider networkProvider = (CachedProvider) parent.networkProvider;
                        // sourceFactory, activityProvider and networkProvider also go into the
                        // form provider below, and webViewProvider reaches it through bundle, so
                        // both composites draw on the same provider objects.
                        CompositeProvider webViewProvider = new CompositeProvider(sourceFactory, activityProvider,
                                executorProvider, settings, formHolder, networkProvider, 5);
                        ArgumentBundle bundle = new ArgumentBundle(activityProvider, 11, webViewProvider);
                        CachedProvider applicationProvider = (CachedProvider) parent.applicationProvider;
                        CachedProvider formProvider = CachedProvider.of(new CompositeProvider(sourceFactory,
                                applicationProvider, activityProvider, networkProvider, resourcesFactory, bundle, 4));
                        // formHolder was already passed to webViewProvider before its provider
                        // slot is filled; the slot may be set only once, and a non-null value here
                        // throws IllegalStateException.
                        if ((CachedProvider) formHolder.k != null) {
                            throw new IllegalStateException();
                        }
                        formHolder.k = formProvider;
                        ConsentForm form = (ConsentForm) formHolder.a_4();
                        // The form is marked loaded before it is posted to the main thread, where
                        // it is dispatched together with the loader.
                        form.loaded = true;
                        MainThread.handler.post(new DispatchRunnable(loader, 23, form));
                    }
                }
                return;
            }
        }
    }
}

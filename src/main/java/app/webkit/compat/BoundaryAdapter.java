/*
 * An adapter that serves many roles, picked by the int type code and by the runtime class of the
 * target object. Its roles include ContentInfo and ContentInfo.Builder wrappers, text widget
 * helpers, reflective object makers, profile-install result logging, WebView message listening, ad
 * request and overlay reporting, and stream file cleanup. Most instance methods cast target to the
 * class they expect, so calling one on an instance built for another role throws
 * ClassCastException. Static alarm helpers post a notification, schedule and cancel a repeating
 * AlarmManager broadcast, and stop playback, sharing flags through the "SharedPreferences" file.
 */
package app.webkit.compat;

import app.stream.StreamComponent;
import app.stream.StreamHolder;
import app.stream.StreamStorage;
import app.stream.StreamWrapper;

import adconfig.AdConfig;
import adconfig.AdRequestOptions;
import adconfig.SessionRegistry;

import results.LoadResult;

import alarm.callbacks.MediaApiHelper;
import app.task.MultiTask;

import adsutil.BackgroundExecutors;
import adsutil.DigestUtil;
import adsutil.JsonWritable;
import adsutil.WriterDefaults;
import boundary.BoundaryHelper;
import callback.LoadListener;
import compat.EditTextHelper;
import contentinfo.ContentInfoAccess;
import contentinfo.ContentInfoBuilderAccess;
import contentinfo.ContentInfoHolder;
import errors.TypeConstructionException;
import factory.ObjectMaker;
import inputcontent.InputContentApi25;
import inputfallback.LegacyInputContent;
import listeners.ResultListener;
import messaging.MessagePayload;
import overlay.OverlayHost;
import overlay.OverlayReporter;
import profiling.InstallResultCallback;
import provider.FeatureObjectSource;
import provider.ProviderWrapper;
import request.AdRequestHolder;
import services.PeerFactory;
import services.ServiceHost;
import textview.TextViewHelper;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ContentInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.example.batteryalarm.AlarmReceiver2;
import com.example.batteryalarm.ForegroundService;
import com.example.batteryalarm.MainActivity;
import com.example.batteryalarm.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.As;
import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.I3;
import com.google.android.gms.internal.ads.J3;
import com.google.android.gms.internal.ads.LC;
import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.Sx;
import com.google.android.gms.internal.ads.Tw;
import com.google.android.gms.internal.ads.Vd;
import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.gc;
import com.google.android.gms.internal.ads.gu;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.l8;
import com.google.android.gms.internal.ads.pq;
import com.google.android.gms.internal.ads.sf;
import com.google.android.gms.internal.ads.wt;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class BoundaryAdapter implements WebMessageListenerBoundaryInterface, FeatureObjectSource, InstallResultCallback, ContentInfoBuilderAccess, ContentInfoAccess, wt, sf, ObjectMaker, I3, JsonWritable, Tw, ResultListener {
    /**
     * Read only by getFeatureObject, newInstance and toString. The other methods rely on target's
     * class alone.
     */
    public final int type;
    /**
     * The wrapped object; its class depends on which constructor ran, and each method casts it
     * anew.
     */
    public Object target;

    public BoundaryAdapter(int type) {
        this.type = type;
        // Type 27 wraps a new SparseIntArray for clearSparseArray, and 20 a ConcurrentHashMap. Any
        // other code builds AdRequestOptions with one fixed device id already added, which
        // storeExtras may later remove.
        switch (type) {
            case 27:
                target = new SparseIntArray();
                break;
            case 20:
                target = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                break;
            default:
                AdRequestOptions options = new AdRequestOptions();
                target = options;
                options.deviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                break;
        }
    }

    /**
     * target stays null until the public field is assigned, so any method that dereferences it
     * fails before then.
     */
    public BoundaryAdapter(int type, boolean someFlag) {
        this.type = type;
    }

    /**
     * The caller picks a type code that matches target, e.g. getFeatureObject wraps a
     * StreamComponent with code 6.
     */
    public BoundaryAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 7: target is a ContentInfo.Builder made from the clip and flags. setExtras, setLinkUri,
     * setFlags and build2 act on it.
     */
    public BoundaryAdapter(ClipData clip, int flags) {
        type = 7;
        this.target = MediaApiHelper.createContentInfoBuilder(clip, flags);
    }

    /**
     * Type 10: API 25 and up uses InputContentApi25, and older devices use the legacy holder with
     * code 5.
     */
    public BoundaryAdapter(Uri uri, ClipDescription description, Uri linkUri) {
        type = 10;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            target = new InputContentApi25(uri, description, linkUri);
        } else {
            target = new LegacyInputContent(uri, description, linkUri, 5);
        }
    }

    /**
     * Type 8: getClass() throws NullPointerException at construction for a null argument.
     * getClip2, getFlags2, getSource2, getContentInfo and toString read this ContentInfo.
     */
    public BoundaryAdapter(ContentInfo contentInfo) {
        type = 8;
        contentInfo.getClass();
        target = (ContentInfo) contentInfo;
    }

    /**
     * Type 17 wraps the EditText in a helper.
     */
    public BoundaryAdapter(EditText editText) {
        type = 17;
        target = new EditTextHelper(editText);
    }

    /**
     * Type 18 wraps the TextView in a helper.
     */
    public BoundaryAdapter(TextView textView) {
        type = 18;
        target = new TextViewHelper(textView);
    }

    /**
     * Does nothing for a null context. A tap on the notification or its full-screen intent opens
     * MainActivity in a cleared new task. The channel id and title come from preferences, with
     * defaults "myServiceChannel2" and a null title.
     */
    public static void showAlarmNotification(Context context) {
        Log.d("MY ALARM CLASS", "\tstartAlarmNotification()");
        Log.d("MY ALARM CLASS", "\t\tContext = "+context);
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_IMMUTABLE is requested from API 23; older builds use FLAG_UPDATE_CURRENT.
            // Request code 2 identifies this activity PendingIntent.
            PendingIntent activity = PendingIntent.getActivity(context, 2, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            SharedPreferences sharedPreferences = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
            String string = sharedPreferences.getString("CHANNEL_ID2", "myServiceChannel2");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, string);
            builder.contentIntent = activity;
            builder.contentTitle = NotificationCompat.Builder.limitLength(sharedPreferences.getString("notificationString", null));
            builder.notification.icon = R.drawable.baseline_notifications_24;
            builder.contentIntent = activity;
            builder.visibility = Notification.VISIBILITY_PUBLIC;
            builder.priority = Notification.PRIORITY_DEFAULT;
            builder.fullScreenIntent = activity;
            builder.setFlag(Notification.FLAG_HIGH_PRIORITY, false);
            builder.category = "reminder";
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
            builder.applyDefaults();
            NotificationManagerCompat notificationSender = NotificationManagerCompat.from(context);

            // Posted under the stored id, 1234 by default, only when POST_NOTIFICATIONS is
            // granted; without it nothing is shown and no error is raised.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationSender.notify(sharedPreferences.getInt("NOTIFICATION_ALARM_ID", 1234), builder.build());
            }
        }
    }

    /**
     * M7.a runs first. When both flags read true, loading moves to the background executor as a
     * MultiTask with code 7; otherwise the request goes straight to gc with the listener.
     */
    public static void loadAdRequest(Context context, AdRequestHolder requestHolder, LoadListener listener) {
        M7.a(context);
        if (((Boolean) l8.j.s()).booleanValue() && ((Boolean) AdConfig.instance.flags.read(M7.La)).booleanValue()) {
            BackgroundExecutors.background.execute(new MultiTask(context, requestHolder, listener, 7));
        } else {
            new gc(context, 0, requestHolder.request).j(listener);
        }
    }

    /**
     * For loop of 1 or more, returns repeat divided by loop, rounded down. For example, repeat 5
     * and loop 2 gives 2, with j left at 1. The j > loop branch and the final check fire only when
     * loop is 0 or less. Then every step counts and one more is added, so loop 0 with repeat 3
     * gives 4.
     */
    public static int countCycles(int repeat, int loop) {
        int i2 = 0;
        int j = 0;

        for (int i = 0; i < repeat; i++) {
            j++;

            if (j == loop) {
                i2++;
                j = 0;
            } else if (j > loop) {
                i2++;
                j = 1;
            }
        }
        if (j + 1 > loop) {
            i2++;
        }
        return i2;
    }

    /**
     * Does nothing when context is null. The period is in minutes, and multiplying by 60000L
     * keeps the product in long: 15 gives 900000 ms with no int overflow.
     */
    public static void scheduleRepeatRestart(Context context, int minutes) {
        Log.d("MY ALARM CLASS","repeatRestartForegroundService()");

        if(context != null) {
            // Cancelling first means a repeat call replaces the schedule instead of adding a
            // second alarm.
            stopRepeatRestart(context);

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, AlarmReceiver2.class);
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 5, alarmIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

            // first run at 06:00 of the current day, then every given number of minutes
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // Seconds and milliseconds keep their current values. If 06:00 has already passed
            // today, the first trigger lies in the past, and AlarmManager fires it right away.
            cal.set(Calendar.HOUR_OF_DAY, 6);
            cal.set(Calendar.MINUTE, 0);

            // setInexactRepeating lets the system shift and batch deliveries, so runs are not
            // exact to the minute.
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis()+ 10L, minutes * 60000L, alarmPendingIntent);
        }
    }

    /**
     * Players are released only while alarmOn is true. Each released slot is set to null in the
     * caller's array, so a repeat call skips it. A player that throws IllegalStateException is
     * released all the same, and the loop goes on.
     */
    public static void stopAlarm(Button button, Context context, MediaPlayer[] players) {
        Log.d("MY ALARM CLASS", "\tstopAlarm()");
        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (players != null && sharedPreferences.getBoolean("alarmOn", false)) {
            Log.d("MY ALARM CLASS", "Stop alarm");
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    try {
                        players[i].stop();
                        players[i].reset();
                        players[i].release();
                        players[i] = null;
                    } catch (IllegalStateException e2) {
                        e2.printStackTrace();
                        players[i].release();
                        players[i] = null;
                    }
                }
            }
        }
        // The vibrator is cancelled whether or not alarmOn was set, whenever the service's static
        // field holds one.
        Vibrator vibrator = ForegroundService.vibrator;
        if (vibrator != null) {
            vibrator.cancel();
        }
        Log.d("MY ALARM CLASS", "\t\tFS.alarmOn = " + sharedPreferences.getBoolean("alarmOn", false));
        Log.d("MY ALARM CLASS", "\t\tFS.notifString = " + sharedPreferences.getString("notificationString", null));
        Log.d("MY ALARM CLASS", "\t\tFS.allowNotif = " + sharedPreferences.getBoolean("allowAlarmNotification", true));

        // The notification is posted again only when a title is stored, notifications are allowed
        // (default true), and alarmStopped is stored as false. A missing alarmStopped key reads as
        // true and skips it.
        if (sharedPreferences.getString("notificationString", null) != null &&
                sharedPreferences.getBoolean("allowAlarmNotification", true) &&
                !sharedPreferences.getBoolean("alarmStopped", true)) {
            Log.d("MY ALARM CLASS", "\t\tstart notification without stop button");
            showAlarmNotification(context);
        }
        // A null button, or one with no parent, is tolerated.
        if (button != null) {
            Log.d("MY ALARM CLASS", "\t\tremoving button");
            Log.d("MY ALARM CLASS", "\tremoveButton()");
            ViewGroup parent = (ViewGroup) button.getParent();
            if (parent != null) {
                parent.removeView(button);
            }
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The reads above still saw the old values.
        edit.putBoolean("alarmStopped", true);
        edit.putBoolean("alarmOn", false);
        edit.apply();
    }

    /**
     * Builds a broadcast PendingIntent with the same receiver and request code 5 as
     * scheduleRepeatRestart, so cancel matches that alarm.
     */
    private static void stopRepeatRestart(Context context) {
        Log.d("MY ALARM CLASS","stopRepeatRestartForegroundService()");
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver2.class);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 5, alarmIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(alarmPendingIntent);
    }


    /**
     * target must be an OverlayReporter. A non-empty event.b replaces sessionKey unless the M7.bb
     * flag is true. Codes 8152, 8153 and 8155 report open, click and close with empty data. Code
     * 8157 clears the session fields and marks the overlay inactive without reporting. Codes 8160
     * to 8162 report a failed open with the code as "error", e.g. 8161 gives {error="8161"}. Other
     * codes only update the key.
     */
    public final void handleOverlayEvent(gu event) {
        OverlayReporter reporter = (OverlayReporter) target;
        reporter.getClass();
        String str = event.b;
        if (!TextUtils.isEmpty(str) && !((Boolean) AdConfig.instance.flags.read(M7.bb)).booleanValue()) {
            reporter.sessionKey = str;
        }
        switch (event.a) {
            case 8152:
                reporter.report("onLMDOverlayOpened", new HashMap());
                return;
            case 8153:
                reporter.report("onLMDOverlayClicked", new HashMap());
                return;
            default:
                return;
            case 8155:
                reporter.report("onLMDOverlayClose", new HashMap());
                return;
            case 8157:
                reporter.sessionKey = null;
                reporter.sessionData = null;
                reporter.overlayActive = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(event.a));
                reporter.report("onLMDOverlayFailedToOpen", hashMap);
                return;
        }
    }

    /**
     * Valid only on type 8 instances; others throw ClassCastException.
     */
    @Override
    public final ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    /**
     * Type 2 wraps the StreamComponent target in a new type-6 adapter inside ProviderWrapper and
     * StreamWrapper, building a new chain on each call. Type 4 returns the holder's stored value.
     * Any other type delegates to target, which must itself be a FeatureObjectSource.
     */
    @Override
    public final Object getFeatureObject() {
        switch (type) {
            case 2:
                return new StreamWrapper(new ProviderWrapper(new BoundaryAdapter((StreamComponent) target,6)));
            case 4:
                return ((StreamHolder) target).value;
            default:
                return ((FeatureObjectSource) target).getFeatureObject();
        }
    }

    /**
     * j is a start time in milliseconds; a j taken 250 ms ago records 250 under metric i.
     */
    @Override
    public final void c(int i, long j) {
        ((ServiceHost) target).metrics.recordTiming(i, System.currentTimeMillis() - j);
    }

    /**
     * Builds the ContentInfo from the type 7 builder and wraps it in a new type 8 adapter.
     */
    @Override
    public final ContentInfoHolder build2() {
        return new ContentInfoHolder(new BoundaryAdapter(((ContentInfo.Builder) target).build()));
    }

    /**
     * Maps result codes to names for the log; 9 and unknown codes log an empty message. Codes 6, 7
     * and 8 log as errors with cause cast to Throwable, so callers must pass a Throwable or null
     * for them. All other codes log at debug. The receiver in target then gets the code.
     */
    @Override
    public final void onInstallResult(int resultCode, Serializable cause) {
        String str;
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) cause);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public final void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * A fixed list, the same for every type and target.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * target holds the raw body bytes. A body under 10000 bytes is written whole as Base64 with
     * flag 0, the default encoding, which inserts line breaks. A longer body writes only the MD5
     * digest of the Base64 text, and nothing if that digest is null. bodylength is always the raw
     * byte count, not the encoded length.
     */
    @Override
    public final void writeParams(JsonWriter jsonWriter) throws IOException {
        Object writerDefaults = WriterDefaults.instance;
        jsonWriter.name("params").beginObject();
        int length = ((byte[]) target).length;
        // The body is encoded even when only the digest is written, because the digest is computed
        // over the encoded text.
        String encodeToString = Base64.encodeToString((byte[]) target, 0);
        if (length < 10000) {
            jsonWriter.name("body").value(encodeToString);
        } else {
            String digest = DigestUtil.digest(encodeToString, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    /**
     * Like setLinkUri and setFlags, this changes the type 7 builder in place.
     */
    @Override
    public void setExtras(Bundle bundle) {
        MediaApiHelper.setContentExtras((ContentInfo.Builder) target, bundle);
    }

    @Override
    public final void setLinkUri(Uri uri) {
        MediaApiHelper.setContentLinkUri((ContentInfo.Builder) target, uri);
    }

    @Override
    public final int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public final void m(J3 callback) {
        ((Vd) target).c(callback);
    }

    @Override
    public final void n(int i, long j, String str) {
        ((ServiceHost) target).metrics.recordTimingLabeled(i, System.currentTimeMillis() - j, null, null, str);
    }

    /**
     * obj must be a LoadResult.
     */
    @Override
    public final void o(Object obj) {
        ((kj) target).o1((LoadResult) obj);
    }

    /**
     * Unwraps a WebView message and wraps each port in a new holder. When the payload feature is
     * supported, the payload is read as a string or an array buffer; otherwise the plain string
     * data is used. The text must be JSON. target must be a pq whose k is a SessionRegistry.
     * "startSession" starts the session named by data.adSessionId, and "finishSession" calls a()
     * on the stored entry and removes it. Other methods are ignored.
     */
    @Override
    public final void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) BoundaryHelper.castTo(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        androidx.fragment.app.o_2[] portWrappers = new androidx.fragment.app.o_2[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler invocationHandler3 = ports[i];
            androidx.fragment.app.o_2 port = new androidx.fragment.app.o_2(13,false);
            port.k = (WebMessagePortBoundaryInterface) BoundaryHelper.castTo(WebMessagePortBoundaryInterface.class, invocationHandler3);
            portWrappers[i] = port;
        }
        MessagePayload payload;
        if (FeatureRegistry.messagePayload.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryHelper.castTo(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            // Payload type 0 is a string and 1 an array buffer. Any other type gives null, and the
            // message is dropped silently.
            if (type == 0) {
                String asString = webMessagePayloadBoundaryInterface.getAsString();
                payload = new MessagePayload(asString);
            } else if (type != 1) {
                payload = null;
            } else {
                byte[] asArrayBuffer = webMessagePayloadBoundaryInterface.getAsArrayBuffer();
                payload = new MessagePayload(asArrayBuffer);
            }
        } else {
            String data = webMessageBoundaryInterface.getData();
            payload = new MessagePayload(data);
        }
        if (payload != null) {
            IsomorphicObjectBoundaryInterface isomorphicObjectBoundaryInterface = (JsReplyProxyBoundaryInterface) BoundaryHelper.castTo(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ReplyProxy replyProxy = (ReplyProxy) isomorphicObjectBoundaryInterface.getOrCreatePeer(new PeerFactory(isomorphicObjectBoundaryInterface, 3));
            pq service = (pq) target;
            int kind = payload.kind;
            // Any payload other than a string throws IllegalStateException here instead of being
            // parsed.
            if (kind != 0) {
                throw new IllegalStateException("Wrong data accessor type detected. " + (kind != 0 ? kind != 1 ? "Unknown" : "ArrayBuffer" : "String") + " expected, but got String");
            }
            String str = payload.text;
            try {
                JSONObject jSONObject = new JSONObject(str);
                // getString, not optString, is used, so a missing "method" or "data.adSessionId"
                // throws JSONException and is only logged below.
                String optString = jSONObject.getString("method");
                String optString2 = jSONObject.getJSONObject("data").getString("adSessionId");
                boolean b = optString.equals("startSession");
                SessionRegistry sessionRegistry = (SessionRegistry) service.k;
                if (b) {
                    SessionRegistry.startSession(sessionRegistry, optString2);
                } else if (optString.equals("finishSession")) {
                    // finishSession for an unknown id does nothing.
                    Fs fs = (Fs) ((HashMap) sessionRegistry.sessions).get(optString2);
                    if (fs != null) {
                        fs.a();
                        ((HashMap) sessionRegistry.sessions).remove(optString2);
                    }
                }
            } catch (JSONException e) {
                As.q("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }

    /**
     * Type 15: target is a no-arg Constructor. An exception from the constructor is unwrapped into
     * a RuntimeException, an instantiation failure is wrapped, and an access failure becomes
     * AssertionError. Any other type: target is a Type whose first type argument must be a Class.
     * For example, EnumSet<Color> yields an empty EnumSet of Color, while a raw type or a wildcard
     * argument throws TypeConstructionException.
     */
    @Override
    public final Object newInstance() {
        switch (type) {
            case 15:
                Constructor constructor = (Constructor) target;
                try {
                    // A null argument array counts as zero arguments, so this is a no-arg call.
                    return constructor.newInstance(null);
                } catch (InstantiationException e2) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2);
                } catch (InvocationTargetException e3) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e3.getTargetException());
                } catch (IllegalAccessException e4) {
                    throw new AssertionError(e4);
                }
            default:
                Type type = (Type) target;
                if (type instanceof ParameterizedType) {
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (!(type2 instanceof Class)) {
                        throw new TypeConstructionException("Invalid EnumSet type: ".concat(type.toString()));
                    }
                    return EnumSet.noneOf((Class) type2);
                }
                throw new TypeConstructionException("Invalid EnumSet type: ".concat(type.toString()));
        }
    }

    @Override
    public void setFlags(int flags) {
        MediaApiHelper.setContentFlags((ContentInfo.Builder) target, flags);
    }

    /**
     * All parameters are ignored; only the host's ad listener, if set, is notified.
     */
    @Override
    public final void r(String str, int i, String str2, boolean z) {
        bf listener = ((OverlayHost) target).adListener;
        if (listener != null) {
            listener.O();
        }
    }

    /**
     * obj is the list of file names to keep. A file is deleted only when its name is missing from
     * the list and its version differs from the current one, so unlisted files of the current
     * version survive.
     */
    @Override
    public final void deleteUnusedFiles(Object obj) {
        List list = (List) obj;
        StreamStorage storage = (StreamStorage) target;
        int a = storage.versionSource.currentVersion();
        for (File file : (ArrayList<File>) storage.listFiles()) {
            if (!list.contains(file.getName()) && StreamStorage.versionOf(file) != a) {
                StreamStorage.delete(file);
            }
        }
    }

    /**
     * target must be the AdRequestOptions made by the single-int constructor. The bundle is stored
     * under the adapter's class name. If the bundle has "_emulatorLiveAds" set to true, the fixed
     * device id added at construction is removed.
     */
    public final void storeExtras(Bundle bundle) {
        AdRequestOptions options = (AdRequestOptions) target;
        options.getClass();
        String name = AdMobAdapter.class.getName();
        options.extras.putBundle(name, bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            options.deviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Holds target's lock while passing it an Sx built from the throwable's message, which may be
     * null, with code 6.
     */
    @Override
    public final void z(Throwable th) {
        LC lc = (kj) target;
        String message = th.getMessage();
        synchronized (lc) {
            lc.m1(new Sx(message, 6));
        }
    }

    /**
     * Valid only on type 27 instances.
     */
    public final void clearSparseArray() {
        ((SparseIntArray) target).clear();
    }

    @Override
    public final String toString() {
        // Only type 8 formats as ContentInfoCompat{...} around the wrapped ContentInfo; other
        // types use Object's default.
        switch (type) {
            case 8:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }
}

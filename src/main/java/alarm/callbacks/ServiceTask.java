/*
 * Runnable that carries one of eight deferred actions, picked by the type code, in three untyped
 * slots whose meaning depends on that code: alarm timeout handling, alarm triggering, emoji font
 * loading, cancellable callbacks, WorkProcessor completion and start, and cancelling work by
 * unique name. Each constructor fixes the type and fills the slots, and run casts them back, so a
 * slot holding the wrong type fails with ClassCastException. Type 6 delegates to rescheduleJob,
 * which holds the WorkProcessor's lock while updating its workers and notifying its listeners.
 */
package alarm.callbacks;

import app.cancel.CancelHelper;

import app.completion.LoaderCallback;

import app.emoji.EmojiConfig;

import app.functions.Producer;

import app.futures.Callback;
import app.futures.FutureHolder;

import app.logging.WorkLogger;

import app.model.ArgumentBundle;
import app.model.GenerationalId;
import app.model.ModelUtils;
import app.model.WorkSpecQueries;

import app.processor.ExecutionListener;
import app.processor.WorkManagerHandle;
import app.processor.WorkProcessor;
import app.processor.WorkToken;
import app.processor.WorkerWrapper;

import app.query.RoomQuery;

import app.result.RuntimeExtras;

import app.stream.EmojiLoader;

import app.suppliers.ValueSupplier;

import app.webkit.compat.BoundaryAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.ShutdownLoaderCallback;
import androidx.work.impl.WorkDatabase;

import com.example.batteryalarm.ForegroundService;
import com.example.batteryalarm.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

// Runs one of several deferred actions, chosen by type.
public final class ServiceTask implements Runnable {
    /**
     * Values 0 to 7 pick a branch in run; any other value falls through to the default branch,
     * which cancels work by name.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds a type 1 task: second holds the preferences read for closeOpenMainActivity and third
     * those read for closeMainActivity_switch.
     */
    public ServiceTask(ForegroundService foregroundService, SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        this.type = 1;
        this.first = foregroundService;
        this.second = sharedPreferences;
        this.third = sharedPreferences2;
    }

    /**
     * Reports a finished worker: it takes the reschedule flag from the future, removes the wrapper
     * from the processor and tells each listener.
     */
    private final void rescheduleJob() {
        WorkProcessor processor = (WorkProcessor) this.first;
        FutureHolder holder = (FutureHolder) this.third;
        WorkerWrapper wrapper = (WorkerWrapper) this.second;
        processor.getClass();
        boolean reschedule = true;
        try {
            // Blocks until the future completes; if the wait is interrupted or the future fails,
            // reschedule stays true.
            reschedule = (Boolean) holder.future.get();
        } catch (InterruptedException | ExecutionException unused) {
        }
        synchronized (processor.lock) {
            GenerationalId id = ModelUtils.generationalIdOf(wrapper.workSpec);
            String str = id.workSpecId;
            // Identity check: the wrapper is removed only if it is still the one registered for
            // this id, so a newer wrapper for the same id is left in place.
            if (processor.getWorkerWrapper(str) == wrapper) {
                processor.removeWorker(str);
            }
            WorkLogger.get().debug(WorkProcessor.TAG,
                    WorkProcessor.class.getSimpleName() + " " + str + " executed; reschedule = " + reschedule);
            // Listeners run while the lock is held, so a slow listener delays every other caller
            // waiting on processor.lock.
            for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.listeners) {
                listener.onExecuted(id, reschedule);
            }
        }
    }

    @Override
    public final void run() {
        switch (type) {
            // Alarm timeout: first is the ForegroundService, second the preferences, third the
            // Context; the notification is shown before the alarmOn check, so it appears even when
            // no alarm is playing.
            case 0: {
                ForegroundService foregroundService = (ForegroundService) this.first;
                Context context = (Context) this.third;
                BoundaryAdapter.showAlarmNotification(context);
                if (((SharedPreferences) this.second).getBoolean("alarmOn", false)) {
                    Log.d("FOREGROUND", "Stopping night mode alarm from TIMEOUT: ");
                    BoundaryAdapter.stopAlarm(null, context, ForegroundService.alarmPlayers);
                    foregroundService.sendMainButtonBroadcast("removeButton");
                }
                return;
            }
            case 1: {
                ForegroundService foregroundService = (ForegroundService) this.first;
                SharedPreferences sharedPreferences = (SharedPreferences) this.second;
                // The alarm is triggered only while MainActivity is not active; with
                // closeMainActivity_switch true and closeOpenMainActivity true nothing happens,
                // while with the switch false it triggers whatever closeOpenMainActivity holds.
                if (!MainActivity.isActive) {
                    if (((SharedPreferences) this.third).getBoolean("closeMainActivity_switch", false)) {
                        if (!sharedPreferences.getBoolean("closeOpenMainActivity", false)) {
                            foregroundService.setTriggerAlarm();
                        }
                    } else {
                        foregroundService.setTriggerAlarm();
                    }
                }
                return;
            }
            case 2: {
                Context context = (Context) this.third;
                MediaPlayer[] alarmPlayers = (MediaPlayer[]) this.first;
                SharedPreferences sharedPreferences = (SharedPreferences) this.second;
                // apply updates the in-memory preferences at once and writes to disk in the
                // background; the alarmOn read below is unaffected because alarmOn is not among
                // the written keys.
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("allowAlarmNotification", true);
                edit.putBoolean("closeOpenMainActivity", false);
                edit.apply();
                if (sharedPreferences.getBoolean("alarmOn", false)) {
                    try {
                        Log.d("MY ALARM CLASS", "Stopping alarm from TIMEOUT: ");
                        BoundaryAdapter.stopAlarm(null, context, alarmPlayers);
                        Log.d("MY ALARM CLASS", "\tsendMainButtonBroadcast() - removeButton");
                        Intent intent = new Intent("myGeneralReceiverAction");
                        intent.putExtra("action", "removeButton");
                        // setPackage limits delivery to receivers in this app.
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        // Failures while stopping the alarm or broadcasting are printed and
                        // swallowed, so run still returns normally.
                        e.printStackTrace();
                    }
                }
                return;
            }
            // Emoji metadata load: first is the loader, second the executor, third the callback; a
            // missing font provider throws inside the try and ends in onFailed.
            case 3: {
                EmojiLoader emojiLoader = (EmojiLoader) this.first;
                LoaderCallback callback = (LoaderCallback) this.third;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.second;
                emojiLoader.getClass();
                try {
                    EmojiConfig config = ModelUtils.createFontConfig(emojiLoader.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestEmojiCompatConfig.FontRequestMetadataLoader metadataLoader =
                            (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) config.metadataLoader;
                    // The executor is handed over under the loader's lock.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor;
                    }
                    ((EmojiCompat.MetadataRepoLoader) config.metadataLoader)
                            .load(new ShutdownLoaderCallback(callback, threadPoolExecutor));
                } catch (Throwable th) {
                    callback.onFailed(th);
                    // The executor is shut down only on this failure path; on success it goes,
                    // together with the callback, into the ShutdownLoaderCallback.
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 4: {
                Callback callback = (Callback) this.third;
                ValueSupplier supplier = (ValueSupplier) this.second;
                // A set flag in first means the task was cancelled and nothing is delivered; an
                // exception from supplier.get or from onSuccess itself is passed to onFailure.
                if (!((AtomicBoolean) this.first).get()) {
                    try {
                        callback.onSuccess(supplier.get());
                    } catch (Throwable t) {
                        callback.onFailure(t);
                    }
                }
                return;
            }
            case 5: {
                Callback callback = (Callback) this.third;
                Producer producer = (Producer) this.second;
                if (!((AtomicBoolean) this.first).get()) {
                    try {
                        // The type 5 constructor stores a ValueSupplier in second, so casting it
                        // back succeeds for the tasks that constructor builds.
                        callback.onSuccess(((ValueSupplier) producer).get());
                    } catch (Throwable error) {
                        callback.onFailure(error);
                    }
                }
                return;
            }
            case 6:
                rescheduleJob();
                return;
            case 7: {
                ((WorkProcessor) ((ArgumentBundle) this.first).owner)
                        .startWork((WorkToken) this.third, (RuntimeExtras) this.second);
                return;
            }
            default: {
                // Cancels work by unique name: third is the name bound to the single ?
                // placeholder, and second is the handle through which each matching id is
                // cancelled; the query excludes states 2, 3 and 5.
                WorkSpecQueries queries = ((WorkDatabase) this.first).u();
                queries.getClass();
                RoomQuery query = RoomQuery.acquire("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
                query.bind((String) this.third, 1);
                WorkDatabase database = queries.database;
                database.b();
                Cursor cursor = database.m(query);
                ArrayList arrayList;
                try {
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                } finally {
                    // The cursor is closed and the query released even when reading fails, and
                    // every id is collected before any cancellation starts.
                    cursor.close();
                    query.release();
                }
                for (String workSpecId : (ArrayList<String>) arrayList) {
                    CancelHelper.cancelWork((WorkManagerHandle) this.second, workSpecId);
                }
                return;
            }
        }
    }

    /**
     * The argument order is first, third, second, so callers must pass the objects in that order
     * for the slot casts in run to hold.
     */
    public ServiceTask(Object first, Object third, Object second, int type) {
        this.type = type;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Type 5 task: the flag, callback and supplier go into first, third and second.
     */
    public ServiceTask(AtomicBoolean atomicBoolean, Callback callback, ValueSupplier supplier) {
        this.type = 5;
        this.first = atomicBoolean;
        this.third = callback;
        this.second = (Producer) supplier;
    }

    /**
     * Type 2 task: only the preferences, context and players are kept, and first holds the
     * MediaPlayer array.
     */
    public ServiceTask(BoundaryAdapter boundaryAdapter, SharedPreferences sharedPreferences, Context context, MediaPlayer[] alarmPlayers) {
        this.type = 2;
        this.second = sharedPreferences;
        this.third = context;
        this.first = alarmPlayers;
    }
}

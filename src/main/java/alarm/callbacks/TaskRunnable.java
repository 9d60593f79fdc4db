/*
 * Packs eight unrelated deferred tasks into one Runnable, picked by kind 0 to 7, each casting
 * target to its own type. Kind 0 stops the alarm vibration while alarmOn is set, and kind 1
 * refreshes an activity's options menu. Kind 4 loads emoji font metadata and reports the outcome
 * to the loader's callback under its lock. Kind 5 sends delayed ON_PAUSE and ON_STOP events for
 * the whole process, and kind 7 recreates an activity, using a reflective restart on API 26 and
 * 27. Other kinds do nothing.
 */
package alarm.callbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.os.Vibrator;

import androidx.activity.ComponentActivity;
import androidx.activity.h;
import androidx.activity.j_2;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import buffers.BufferMapper;
import com.example.batteryalarm.ForegroundService;
import emoji.EmojiMetadata;
import loading.LoadCallback;
import metadata.MetadataReader;
import recreate.ActivityRestart;
import recreate.RestartCallbacks;
import support.FontResult;
import support.PairRunnable;
import tasks.Cancellable;
import typeface.TypefaceSupport;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

public final class TaskRunnable implements Runnable {
	/**
	 * Kind and target must match: each case casts target to its own type, so a mismatch throws
	 * ClassCastException.
	 */
	public final int kind;
	public final Object target;

	public TaskRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				// The vibrator is a static of ForegroundService and may be null if it was never
				// set.
				Vibrator vibrator = ForegroundService.vibrator;
				SharedPreferences sharedPrefs = (SharedPreferences) target;
				if (sharedPrefs.getBoolean("alarmOn", false) && vibrator != null) {
					vibrator.cancel();
				}
				break;
			case 1:
				ComponentActivity activity = (ComponentActivity) target;
				activity.invalidateOptionsMenu();
				break;
			case 2:
				h holder = (h) target;
				Runnable command = holder.k;
				// Clearing the field after running makes a second run of the same task a no-op.
				if (command != null) {
					command.run();
					holder.k = null;
				}
				break;
			case 3:
				j_2.a((j_2) target);
				break;
			case 4:
				FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader =
						(FontRequestEmojiCompatConfig.FontRequestMetadataLoader) target;
				synchronized (loader.lock) {
					// With no callback registered the font is never fetched.
					if (loader.callback == null) return;
				}
				try {
					FontResult font = loader.retrieveFontInfo();
					int resultCode = font.resultCode;
					if (resultCode == 2) {
						synchronized (loader.lock) {
						}
					}
					// Any non-zero result becomes an exception that the catch below reports
					// through onFailed, for example code 1 gives "fetchFonts result is not OK.
					// (1)".
					if (resultCode != 0) {
						throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
					}
					EmojiMetadata metadata;
					try {
						// The nested finally blocks end each trace section even when building the
						// typeface or reading metadata throws.
						Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
						Context context = loader.context;
						Typeface typeface = TypefaceSupport.impl.createTypeface(context, new FontResult[]{font}, 0);
						MappedByteBuffer buffer = BufferMapper.map(loader.context, font.uri);
						// Both the typeface and the mapped font file are required to build the
						// metadata.
						if (buffer == null || typeface == null) {
							throw new RuntimeException("Unable to open file.");
						}
						try {
							Trace.beginSection("EmojiCompat.MetadataRepo.create");
							metadata = new EmojiMetadata(typeface, MetadataReader.read(buffer));
						} finally {
							Trace.endSection();
						}
					} finally {
						Trace.endSection();
					}
					synchronized (loader.lock) {
						// The callback is reread under the lock so a callback cleared during
						// loading is not called; cleanUp runs on success and on failure.
						LoadCallback callback = loader.callback;
						if (callback != null) {
							callback.onLoaded(metadata);
						}
					}
					loader.cleanUp();
				} catch (Throwable failure) {
					synchronized (loader.lock) {
						LoadCallback callback = loader.callback;
						if (callback != null) {
							callback.onFailed(failure);
						}
					}
					loader.cleanUp();
				}
				break;
			case 5:
				ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
				// A resumed count of zero when this delayed task runs means no activity resumed
				// meanwhile, so ON_PAUSE is sent and recorded.
				int i = owner.resumedCounter;
				LifecycleRegistry lifecycleRegistry = owner.registry;
				if (i == 0) {
					owner.pauseSent = true;
					lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
				}
				// ON_STOP is dispatched only when no activity is started and the pause was sent.
				if (owner.startedCounter == 0 && owner.pauseSent) {
					lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
					// Recording the stop lets later code tell that ON_STOP was already dispatched.
					owner.stopSent = true;
				}
			break; case 6:
				Cancellable pending = (Cancellable) target;
				// A null target is skipped.
				if (pending != null) {
					pending.cancel(null);
				}
			break; case 7:
				Activity activity2 = (Activity) target;
				// A finishing activity is left alone.
				if (activity2.isFinishing()) {
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					activity2.recreate();
				} else {
					// Only API 26 and 27 restart through the reflected method; API 25 and below
					// use recreate inside the same callback wrapping.
					boolean needsReflection = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
					Method restartMethod = ActivityRestart.restartMethod;

					// Without a reflected stop method, or without restartMethod on 26 and 27, the
					// code goes straight to the plain recreate at the end.
					if ((!needsReflection || restartMethod != null) && (ActivityRestart.stopMethod != null || ActivityRestart.stopMethodFallback != null)) {
						try {
							// A null token or activity thread also falls through to the plain
							// recreate.
							Object token = ActivityRestart.tokenField.get(activity2);
							if (token != null) {
								Object activityThread = ActivityRestart.threadField.get(activity2);
								if (activityThread != null) {
									Application application = activity2.getApplication();
									RestartCallbacks callbacks = new RestartCallbacks(activity2);

									// Callbacks are registered and a task holding them with the
									// token is posted before the restart; the finally posts a
									// second task holding the application and callbacks even when
									// the restart throws.
									application.registerActivityLifecycleCallbacks(callbacks);
									Handler handler = ActivityRestart.mainHandler;
									handler.post(new PairRunnable(callbacks, 25, token));

									try {
										if (needsReflection) {
											restartMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false);
										} else {
											activity2.recreate();
										}
									} finally {
										Runnable r = new PairRunnable(application, 26, callbacks);

										handler.post(r);
									}

									// Returning here keeps the activity from being recreated a
									// second time below.
									return;
								}
							}
						} catch (Throwable e) {
							// fall back to a plain recreate below
						}
					}

					// Reached when the reflective path is unavailable, its fields are null, or any
					// step throws.
					activity2.recreate();
				} break;
		}
	}
}

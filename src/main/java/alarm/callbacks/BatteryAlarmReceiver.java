/*
 * Receives broadcasts for MainActivity in one of two modes chosen by kind. With kind 0 it reads
 * the battery level and plug state and updates the activity's text, progress bar, colours and
 * brightness. It also shows the cancel button, cancels the alarm notification, starts the
 * foreground service or stops the alarm, depending on the level and plug state. Any other kind
 * reads an "action" extra to show or remove that button, or to finish the activity. Alarm flags
 * (allowAlarm, alarmOn, alarmed) live in the private "SharedPreferences" file, while the
 * thresholds minLevel2 and maxLevel2 come from the default preferences.
 */
package alarm.callbacks;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.example.batteryalarm.ForegroundService;
import com.example.batteryalarm.MainActivity;
import com.example.batteryalarm.R;

import app.webkit.compat.BoundaryAdapter;

public final class BatteryAlarmReceiver extends BroadcastReceiver {
	// 0: battery status updates, anything else: actions sent to the activity
	public final int kind;
	/**
	 * Activity whose views and fields onReceive reads and writes directly.
	 */
	public final MainActivity activity;

	public BatteryAlarmReceiver(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (kind) {
			case 0:
				// Two stores are read: the default preferences hold the thresholds (defaults 25
				// and 85), the named file holds the alarm flags written through editor.
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences appPrefs = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = appPrefs.edit();
				// Missing extras read as -1; with plugged -1 neither the alarm test nor any branch
				// below matches, so only the text and progress bar change.
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
				// A fresh button replaces activity.cancelButton on every status broadcast, so
				// later showButton and removeButton actions act on the newest one.
				activity.cancelButton = activity.createButton();
				// For example level 57 gives "57   %".
				String levels = level + "  " + " %";
				activity.textViewStart.setText(levels);
				activity.progressBar.setProgress(level);

				//if outside the configured range
				if ((level <= sharedPrefs.getInt("minLevel2", 25) && plugged == 0) || (level >= sharedPrefs.getInt("maxLevel2", 85) && plugged > 0)) {
					Log.d("MAIN ACTIVITY", "\toutside good interval");
					Log.d("MAIN ACTIVITY", "\t\talarmOn, allowAlarm, alarmed: " + appPrefs.getBoolean("alarmOn", false) + " | " + appPrefs.getBoolean("allowAlarm", true) + " | " + appPrefs.getBoolean("alarmed", false));
					// The button is added while alarms are still allowed or one is sounding;
					// clearing allowAlarm just after means later broadcasts in the zone add it
					// again only while alarmOn is true.
					if ((appPrefs.getBoolean("allowAlarm", true) || appPrefs.getBoolean("alarmOn", false))) {
						activity.addButtonToLayout(activity.cancelButton);
					}
					editor.putBoolean("allowAlarm", false).apply();
				}

				//if below limit
				if (level <= sharedPrefs.getInt("minLevel2", 25) && (plugged == 0)) {
					Log.d("MAIN ACTIVITY", "\t\tUnder limit");
					// The low branch dims the screen, while the high branch below forces
					// brightness 100 and paints red text instead of calling changeColors.
					activity.changeScreenBrightness(activity.minBrightness);
					activity.textViewCurrent.setText(2131689591);
					activity.changeColors(0, activity.darkMode);
				}
				//if above limit
				else if (level >= sharedPrefs.getInt("maxLevel2", 85) && plugged > 0) {
					Log.d("MAIN ACTIVITY", "\t\tOver limit");
					activity.changeScreenBrightness(100);
					activity.textViewCurrent.setText(2131689630);
					activity.textViewStart.setTextColor(activity.getResources().getColor(R.color.red_pastel));
					activity.textViewCurrent.setTextColor(activity.getResources().getColor(R.color.red_pastel));
					// Background follows darkMode so the red text stays on the theme's normal
					// background.
					LinearLayout mainLayout = activity.findViewById(R.id.mainActivityLayout);
					if (activity.darkMode) {
						mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.night_mode_background));
					} else {
						mainLayout.setBackgroundColor(Color.WHITE);
					}
				}
				//if discharging inside the range
				else if (plugged == 0) {
					Log.d("MAIN ACTIVITY", "\t\tDischarging");
					activity.changeScreenBrightness(activity.systemBrightness);
					activity.textViewCurrent.setText(2131689544);
					activity.changeColors(1, activity.darkMode);
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(appPrefs.getInt("NOTIFICATION_ALARM_ID", 1234));
					if (!ForegroundService.foregroundActive) {
						activity.startForegroundService();
					}
					Log.d("MAIN ACTIVITY", "\t\tStopping alarm()");
					BoundaryAdapter.stopAlarm(activity.cancelButton, context, ForegroundService.alarmPlayers);
				}
				//if charging inside the range
				else if (plugged > 0) {
					Log.d("MAIN ACTIVITY", "\t\tPlugged in");
					activity.textViewCurrent.setText(2131689592);
					activity.changeScreenBrightness(activity.systemBrightness);
					activity.changeColors(1, activity.darkMode);
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(appPrefs.getInt("NOTIFICATION_ALARM_ID", 1234));
					if (!ForegroundService.foregroundActive) {
						activity.startForegroundService();
					}
					Log.d("MAIN ACTIVITY", "\t\tStopping alarm()");
					BoundaryAdapter.stopAlarm(activity.cancelButton, context, ForegroundService.alarmPlayers);
				}

			break; default:
				String action = intent.getStringExtra("action");
				if (action != null) {
					switch (action) {
						case "showButton": {
							SharedPreferences sharedPreferences = activity.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);

							// The button is shown unless an alarm has already fired and is no
							// longer on.
							if (!sharedPreferences.getBoolean("alarmed", false) || sharedPreferences.getBoolean("alarmOn", false)) {
								activity.addButtonToLayout(activity.cancelButton);
							}

						} break; case "removeButton": {
							View buttonView = activity.cancelButton;

							Log.d("MAIN ACTIVITY", "\tremoveButton()");
							// An unattached button has no parent, so removal is skipped rather
							// than failing.
							ViewGroup parent = (ViewGroup) buttonView.getParent();
							if (parent != null) {
								parent.removeView(buttonView);
							}

						} break; case "closeMainActivity":
							activity.finish();
						break;
					}
				}
		}
	}
}

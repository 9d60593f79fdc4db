/*
 * Handles a click on the main screen's cancel button. It logs the click and hands the activity's
 * cancel button, the stored context and the service's static player array to
 * BoundaryAdapter.stopAlarm.
 */
package callbacks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.webkit.compat.BoundaryAdapter;

import com.example.batteryalarm.ForegroundService;
import com.example.batteryalarm.MainActivity;

/**
 * The main screen's cancel button: stops the sounding alarm and removes the button.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Context context;

    public ButtonClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Log.d("MAIN ACTIVITY", "\tcancelButton onClick()");
        // The array passed is ForegroundService's static field itself, so the call acts on the
        // same players the running alarm uses.
        BoundaryAdapter.stopAlarm(activity.cancelButton, context, ForegroundService.alarmPlayers);
    }
}

/*
 * Opens the system wireless settings when the offline banner is clicked. It starts them from the
 * activity itself, so no new-task flag is needed.
 */
package callbacks;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.example.batteryalarm.MainActivity;

/**
 * The offline banner ("no internet access") opens the wireless settings.
 */
public final class LayoutClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LayoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log.d("MAIN ACTIVITY", "offlineBannerClicked()");
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

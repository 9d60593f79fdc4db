/*
 * Serves both as the click listener that opens the system ringtone picker and as the result
 * callback for that pick. A click builds a picker intent seeded with the fragment's current
 * ringtoneUri and launches it through the fragment's launcher. An OK result stores the picked URI
 * back into fragment.ringtoneUri and puts the ringtone title in the "myRingtonePreference"
 * summary. It then test-prepares the sound with a MediaPlayer, showing a toast on DRM content or
 * failure, and finally calls fragment.saveRingtone.
 */
package alarm.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

public final class RingtonePickerCallback implements Preference.OnPreferenceClickListener,
        ActivityResultCallback<ActivityResult> {
    /**
     * Fragment whose ringtoneUri, launcher and saveRingtone are shared between the click and the
     * result.
     */
    public final SettingsFragment fragment;

    public RingtonePickerCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // A cancelled pick changes nothing.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                // The picked URI can be null, in which case the summary and test are skipped but
                // saveRingtone still runs with null stored.
                fragment.ringtoneUri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                PreferenceManager preferenceManager = fragment.getPreferenceManager();
                // Preference stays null when the manager or screen is absent, so only the summary
                // update is lost.
                Preference preference = null;
                if (preferenceManager != null) {
                    PreferenceGroup screen = preferenceManager.getPreferenceScreen();
                    if (screen != null) {
                        preference = screen.findPreference("myRingtonePreference");
                    }
                }
                Context context = fragment.getContext();
                if (context != null) {
                    Ringtone ringtone = RingtoneManager.getRingtone(context, fragment.ringtoneUri);
                    if (ringtone != null && fragment.ringtoneUri != null) {
                        if (preference != null) {
                            preference.setSummary(ringtone.getTitle(context));
                        }
                        Uri ringtoneUri = fragment.ringtoneUri;
                        Context playerContext = fragment.getContext();
                        // prepare() below runs synchronously, so a sound that cannot be decoded
                        // fails here instead of when the alarm rings.
                        MediaPlayer player = new MediaPlayer();
                        if (playerContext != null) {
                            // check that the picked sound can actually be played
                            try {
                                player.setDataSource(playerContext, ringtoneUri);
                                player.prepare();
                                // On API 26 and later a non-null DRM info marks protected content,
                                // which gets its own warning toast.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && player.getDrmInfo() != null) {
                                    Toast.makeText(playerContext, 2131689602, Toast.LENGTH_LONG).show();
                                    player.release();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(playerContext, 2131689603, Toast.LENGTH_LONG).show();
                            }
                        }
                        player.release();
                    }
                    // Saving happens whether or not the test succeeded, as long as a context is
                    // available.
                    fragment.saveRingtone();
                }
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Log.d("SETTINGS FRAGMENT", "\tmyRingtonePickerLaunch()");
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        // Type 1 is RingtoneManager.TYPE_RINGTONE, limiting the list to ringtones.
        intent.putExtra("android.intent.extra.ringtone.TYPE", 1);
        intent.putExtra("android.intent.extra.ringtone.TITLE", fragment.getString(2131689605));
        // Passing the current URI lets the picker preselect it.
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", fragment.ringtoneUri);
        fragment.launcher.launch(intent);
        return false;
    }
}

/*
 * Starts a MediaPlayer as soon as its asynchronous preparation completes.
 */
package alarm.callbacks;

import android.media.MediaPlayer;
import android.util.Log;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
		Log.d("MY ALARM CLASS", "	mediaPlayer.start() preparedAsync");
	}
}

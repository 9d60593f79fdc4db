/*
 * Handles a dialog button press by the kind fixed at construction and ignores which button was
 * pressed. Kinds 0 and 1 open a page whose address is read from string resources. Kinds 3 and 5
 * open the app's store page through the activity, kind 4 closes the dialog, and kind 6 offers a
 * share chooser with text naming the app and its store link.
 */
package callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.example.batteryalarm.MainActivity;
import com.example.batteryalarm.R;

/**
 * Dialog buttons: 0 source page, 1 privacy policy (help's neutral), 3 update OK opens the store,
 * 4 update Close, 5 rate, 6 share.
 */
public final class ClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other kind, 2 included, matches no case and does nothing.
        switch (kind) {
            case 0:
                openPage(R.string.sourceUrl);
                break;
            case 1:
                openPage(R.string.privacyPolicyUrl);
                break;
            case 3:
            case 5:
                activity.openPlayStore();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 6:
                Log.d("MAIN ACTIVITY", "shareButtonPressed()");
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Some Apps - " + activity.getString(R.string.app_name) + "\n\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                share.setType("text/plain");
                // A null title gives the chooser the system's default title.
                activity.startActivity(Intent.createChooser(share, null));
                break;
        }
    }

    private void openPage(int address) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(address))));
    }
}

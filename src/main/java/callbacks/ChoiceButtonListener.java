package callbacks;

import android.content.DialogInterface;

/**
 * OK of the permissions (0), help (1) and support (2) dialogs: closes the dialog.
 */
public final class ChoiceButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ChoiceButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

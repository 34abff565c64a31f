/*
 * Acts as a dialog's click listener. The button pressed is ignored; only the mode fixed at
 * construction decides what a click does.
 */
package app.nativead;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button actions of the splash screen. Mode 1 opens the system folder picker, whose result
 * comes back to the activity's onActivityResult; other modes do nothing.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int mode;

    public PermissionDialogListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 1) {
            // The mode also serves as the request code, so onActivityResult receives this pick
            // with request code 1 and must match on it.
            activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), mode);
        }
    }
}

/*
 * Key listener for an AlertDialogFragment that blocks the back key when the fragment is not
 * cancelable.
 */
package tw.com.prinevia.bikonnect2.utils.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialogFragment dialog;

    public BackKeyListener(AlertDialogFragment alertDialogFragment) {
        this.dialog = alertDialogFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        AlertDialogFragment alertDialogFragment = this.dialog;
        // Key code 4 is KEYCODE_BACK, and true means consumed. So every other key is also
        // consumed, and back passes through only when the fragment is cancelable.
        return keyCode != 4 || !alertDialogFragment.cancelable;
    }
}

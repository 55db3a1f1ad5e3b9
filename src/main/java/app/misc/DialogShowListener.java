/*
 * Show listener that turns off all-caps text on an AlertDialog's positive, negative and neutral
 * buttons (-1, -2, -3). Both kind codes do exactly the same thing.
 */
package app.misc;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                AlertDialog alertDialog = this.dialog;
                alertDialog.getButton(-1).setAllCaps(false);
                alertDialog.getButton(-2).setAllCaps(false);
                alertDialog.getButton(-3).setAllCaps(false);
                return;
            default:
                AlertDialog alertDialog2 = this.dialog;
                alertDialog2.getButton(-1).setAllCaps(false);
                alertDialog2.getButton(-2).setAllCaps(false);
                alertDialog2.getButton(-3).setAllCaps(false);
                return;
        }
    }
}

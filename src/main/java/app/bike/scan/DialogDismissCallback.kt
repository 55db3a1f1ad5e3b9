/*
 * Closes whichever dialog the button belongs to, whatever button was pressed.
 */
package app.bike.scan

import android.content.DialogInterface

/**
 * A dialog button listener that only closes the dialog; kind tells the screens' uses apart.
 */
class DialogDismissCallback(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/*
 * Handles the two buttons of the confirm screen by mode. Mode 0 opens the QR code scanner and
 * closes this screen; any other mode opens an edit dialog filled with the current bike name. The
 * dialog's result goes to ConfirmBikeNameCallback in mode 1, which writes the chosen name back
 * into the same text field.
 */
package app.bike.scan

import android.content.Intent
import android.view.View
import app.misc.DialogFactory
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity

internal class ConfirmBikeActionListener(private val activity: ConfirmBikeActivity, private val mode: Int) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (mode)
        {
            0 ->
            {
                activity.startActivity(Intent(activity, ScanQrCodeActivity::class.java))
                // Finishing right after the start takes this screen off the back stack, so leaving
                // the scanner does not return here.
                activity.finish()

            }

            else ->
            {
                DialogFactory
                        .createEditDialog(activity,
                                activity.getString(R.string.dialog_bike_name_title),
                                activity.binding.bikeNameText.text.toString(),
                                activity.getString(R.string.default_bike_name),
                                activity.getString(R.string.confirm),
                                activity.getString(R.string.cancel),
                                ConfirmBikeNameCallback(activity, 1))
                        .show()
            }
        }
    }

}

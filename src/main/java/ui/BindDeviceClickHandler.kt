/*
 * Responds to taps on the device-binding screen, with the integer action choosing one of five
 * responses: open the QR scanner for a result, clear the input, start binding in the background,
 * or ask for confirmation before removal or replacement. The confirmation dialogs pass the choice
 * on to BindDeviceDialogClickHandler with dialog action 0 or 1. Each response reads the activity's
 * viewModel, deviceData or binding when the tap happens, so these must be set up before any click.
 */
package ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.litzmo.smartz.R
import app.misc.DialogFactory
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity

class BindDeviceClickHandler(
    val activity: BindDeviceActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {

            // The scanner receives the zone type of the current device type and is asked to return
            // the code; the result comes back through bindResultLauncher.
            0 -> {
                activity.bindResultLauncher.launch(
                    Intent(activity, ScanQrCodeActivity::class.java).apply {
                        putExtra("SCAN_TYPE", activity.deviceData.type.zoneType)
                        putExtra("IS_RETURN_CODE", true)
                    }
                )
            }

            1 -> {
                activity.binding.inputText.setText("")
            }

            2 -> {
                val viewModel = activity.viewModel
                val data = activity.deviceData
                // The typed text is written into the device data before the coroutine starts, so
                // BindDeviceAction works on the current input.
                data.number = activity.binding.inputText.editableText.toString()
                // Runs on the IO dispatcher inside viewModelScope, so the work stops when the view
                // model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    BindDeviceAction(viewModel, data).run()
                }
            }

            // "Yes" triggers dialog action 0; "no" has no listener attached.
            3 -> {
                DialogFactory.createDialog(
                    activity.getString(R.string.notice),
                    activity.getString(R.string.bind_device_remove_hint),
                    activity.getString(R.string.yes),
                    BindDeviceDialogClickHandler(activity, 0),
                    activity.getString(R.string.no),
                    null
                ).show(activity.supportFragmentManager, "REQUEST")
            }

            else -> {
                // Any other action, for example 4, shows the replacement prompt; confirming it
                // triggers dialog action 1.
                DialogFactory.createDialog(
                    activity.getString(R.string.notice),
                    activity.getString(R.string.bind_device_replace_hint),
                    activity.getString(R.string.yes),
                    BindDeviceDialogClickHandler(activity, 1),
                    activity.getString(R.string.no),
                    null
                ).show(activity.supportFragmentManager, "REQUEST")
            }
        }
    }
}

/*
 * Handles the confirming button of the bind screen's dialogs; only the action given at
 * construction matters, and the pressed button index is ignored. Action 0 runs MqttConnectFlow on
 * the IO dispatcher with the device type name. Action 1 opens ReplaceDeviceActivity with the
 * current device data and returns its result through unbindResultLauncher. Every other action
 * closes the activity.
 */
package ui

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity

class BindDeviceDialogClickHandler(
    val activity: BindDeviceActivity,
    val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        when (action) {

            0 -> {
                val viewModel = activity.viewModel
                val typeName = activity.deviceData.type.typeName
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    MqttConnectFlow(viewModel, typeName).run()
                }
            }

            1 -> {
                activity.unbindResultLauncher.launch(
                    Intent(activity, ReplaceDeviceActivity::class.java)
                        .apply {
                            // Passing deviceData as an extra requires its type to be Serializable
                            // or Parcelable.
                            putExtra("REPLACE_DEVICE_DATA", activity.deviceData)
                        }
                )
            }

            2 -> {
                activity.finish()
            }

            else -> {
                activity.finish()
            }
        }
    }
}

package ui

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.i1_2
import app.injection.CoroutineBuilders
import app.injection.CoroutineDispatchers
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity

/**
 * Button handler for the bind notices: 0 unbinds, 1 opens replacement, and any other code finishes
 * the activity.
 */
class BindDeviceDialogClickHandler(
    val activity: BindDeviceActivity,
    val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        when (action) {

            0 -> {
                val viewModel = activity.viewModel
                // Unbinding passes only the type name, not the whole deviceData.
                val typeName = activity.deviceData.type.typeName
                CoroutineBuilders.launch(
                    i1_2.i(viewModel),
                    CoroutineDispatchers.io,
                    null,
                    UnbindDeviceJob(viewModel, typeName, null),
                    2
                )
            }

            1 -> {
                activity.unbindResultCode.launch(
                    Intent(activity, ReplaceDeviceActivity::class.java)
                        .apply {
                            // deviceData must be Parcelable or Serializable for putExtra to accept
                            // it.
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

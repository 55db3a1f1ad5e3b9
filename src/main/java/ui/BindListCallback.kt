/*
 * Routes a bind-list event by its action code. Action 0 treats the value as a tapped DeviceData
 * and opens the binding screen with three extras. Any other action treats the value as the new
 * device list and hands it to the activity's adapter.
 */
package ui

import android.content.Intent
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindListActivity
import app.model.DeviceData

class BindListCallback(val activity: BindListActivity, val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val item = value as DeviceData
                // True when the tapped device already has a non-empty number.
                val hadBindDevice = item.number.isNullOrEmpty().not()
                // Main devices that already have a number bound
                val bikeCount = activity.viewModel.bikeList.value?.filter {
                    it.type.isMainDevice() && it.number.isNullOrEmpty().not()
                }?.size ?: 0
                // For example, one numbered main device gives true, while none or two give false.
                // A null bikeList counts as zero.
                val isOnlyOneMainDevice = bikeCount == 1
                val intent = Intent(activity, BindDeviceActivity::class.java)
                    .putExtra("DEVICE_DATA", item)
                    .putExtra("IS_HAD_BIND", hadBindDevice)
                    .putExtra("IS_ONLY_ONE_MAIN_DEVICE", isOnlyOneMainDevice)

                activity.startActivity(intent)
            }
            else -> {
                // The value must be a List<DeviceData> here; any other non-null type fails the
                // cast with ClassCastException.
                activity.adapter.submitList(value as List<DeviceData>)
            }
        }
    }
}

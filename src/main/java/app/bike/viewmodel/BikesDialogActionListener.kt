/*
 * Each listener instance launches one screen from the bikes fragment when a dialog button is
 * tapped. The `kind` fixed at construction decides which screen, and the tapped button (`which`)
 * is not read. Kinds 0 and 2 open the bike computer and WelteTor update screens, filled from the
 * view model's update info. Kinds 1 and 3 clear a fragment flag and then open the system location
 * settings or the Bluetooth enable request.
 */
package app.bike.viewmodel

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import app.model.DeviceData
import app.model.DeviceType
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.ebikecomputerupdate.EBikeComputerUpdateActivity
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment
import tw.com.prinevia.bikonnect2.ui.weltetor.WelteTorActivity

internal class BikesDialogActionListener(
    private val fragment: BikesFragment,
    private val kind: Int
) : DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind) {
            0 -> {
                val info = fragment.getViewModel().eBikeComputerUpdateInfo
                // The URL extra joins downloadUrl, token and filename with slashes, so "base",
                // "tok" and "f.bin" give "base/tok/f.bin"; filename and version are also passed as
                // their own extras.
                fragment.startActivity(
                    Intent(fragment.requireContext(), EBikeComputerUpdateActivity::class.java)
                        .putExtra("filename", info.filename)
                        .putExtra("url", "${info.downloadUrl}/${info.token}/${info.filename}")
                        .putExtra("version", info.version)
                )
            }

            1 -> {
                // The flag is cleared before the settings screen is opened, so it is already false
                // when the fragment resumes.
                fragment.isUpdateOnline = false
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).let {
                    fragment.startActivity(it)
                }
            }

            2 -> {
                val info = fragment.getViewModel().welteTorInfo
                // Unlike kind 0, the WelteTor screen gets URL, token and checksum as separate
                // extras. Elapsed time is fixed at -1L, and battery falls back to -1 when
                // numOfIotLiveData holds no value.
                fragment.startActivity(
                    Intent(fragment.requireContext(), WelteTorActivity::class.java)
                        .putExtra("elapsed time", -1L)
                        .putExtra("battery", fragment.getViewModel().numOfIotLiveData.value?.orientation ?: -1)
                        .putExtra("filename", info.filename)
                        .putExtra("url", info.downloadUrl)
                        .putExtra("token", info.token)
                        .putExtra("checksum", info.checksum)
                )
            }

            3 -> {
                // isPermissionPending is cleared before the system Bluetooth enable request opens.
                fragment.isPermissionPending = false
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    .let { intent -> fragment.startActivity(intent) }
            }

            else -> {
                // Any kind other than 0–3 opens binding for a new IOT device, with no device
                // details, marked not yet bound and not the only main device.
                val intent = Intent(fragment.requireContext(), BindDeviceActivity::class.java)
                intent.putExtra("DEVICE_DATA", DeviceData(DeviceType.IOT, null))
                intent.putExtra("IS_HAD_BIND", false)
                intent.putExtra("IS_ONLY_ONE_MAIN_DEVICE", false)
                fragment.startActivity(intent)
            }
        }
    }
}

/*
 * Runnables of this type set a Bluetooth signal-strength icon on the bikes fragment from one RSSI
 * reading. Kind 0 sets the preview view with the IoT icon set, and any other kind sets the badge
 * view with the general icon set.
 */
package app.bike.viewmodel

import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment

/**
 * rssi must be non-null by the time run() executes, because both branches apply !! and a null
 * throws NullPointerException.
 */
internal class BleSignalIconUpdater(
    private val fragment: BikesFragment,
    private val rssi: Int?,
    private val kind: Int
) : Runnable {

    // Maps the RSSI value to a signal strength icon; values above 0 or below -110 show as disconnected
    override fun run() = when (kind) {
        // The ranges share their end points and the first matching arm wins. So -50 gives level 4
        // and -70 gives level 3, while -75 falls in -90..-70 and gives level 2.
        0 -> fragment.binding.previewView.setImageResource(
            when(rssi!!) {
                in -50..0 -> R.drawable.icon_iot_ble_4
                in -70..-50 -> R.drawable.icon_iot_ble_3
                in -90..-70 -> R.drawable.icon_iot_ble_2
                in -110..-90 -> R.drawable.icon_iot_ble_1
                else -> R.drawable.icon_iot_ble_disconnect
            }
        )

        else -> fragment.binding.badgeView.setImageResource(
            when (rssi!!) {
                in -50..0 -> R.drawable.icon_ble_4
                in -70..-50 -> R.drawable.icon_ble_3
                in -90..-70 -> R.drawable.icon_ble_2
                in -110..-90 -> R.drawable.icon_ble_1
                else -> R.drawable.icon_ble_disconnect
            }
        )
    }
}

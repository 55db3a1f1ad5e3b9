/*
 * Pairs battery device info with its status, both reassignable; toString prints it as Battery.
 */
package app.vehicle.status

import app.bike.protocol.DeviceInfo

data class Battery2(
    var info: DeviceInfo,
    var status: BatteryStatus
) {
    override fun toString(): String = "Battery(info=$info, status=$status)"
}

/*
 * Pairs controller device info with its status, both reassignable; toString prints it as
 * Controller.
 */
package app.vehicle.status

import app.bike.protocol.DeviceInfo

data class Controller2(
    var info: DeviceInfo,
    var status: ControllerStatus
) {
    override fun toString(): String = "Controller(info=$info, status=$status)"
}

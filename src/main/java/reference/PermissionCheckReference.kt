/*
 * A function object whose invoke calls requestLocationPermissions on the stored requester, so the
 * launcher can hold it as a plain () -> Unit.
 */
package reference

import app.launcher2.LocationPermissionRequester

/**
 * The bound reference `requester::checkPermission` that BikeClickListener hands to the user tab's
 * permission launcher: invoking it checks the location and Bluetooth permissions and asks for the
 * missing ones (the requester's requestLocationPermissions). The arguments are those of Kotlin's
 * function references (arity, receiver, owner, name, JVM signature, flags) and the merged kind.
 */
class PermissionCheckReference(
    val arity: Int,
    val receiver: LocationPermissionRequester,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
    val kind: Int,
) : () -> Unit {
    override fun invoke() = receiver.requestLocationPermissions()
}

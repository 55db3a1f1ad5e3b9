/*
 * Checks the location and Bluetooth permissions for a fragment, asks for the missing ones and
 * reports the outcome by calling annotated methods on a receiver through reflection.
 * requestLocationPermissions marks each missing permission as a bit in a mask, turns the mask into
 * a list and requests the list with code 9527. If nothing is missing, it dispatches GRANTED at
 * once. The host must pass its permission results to onRequestPermissionsResult, which turns the
 * grant array into GRANTED or DENIED and dispatches it the same way.
 */
package app.launcher2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import app.adapter.TaggedAdapter
import logging.AppLog
import androidx.core.content.ContextCompat as PermissionCompat
import permission.OnPermissionDenied
import permission.OnPermissionGranted
import permission.PermissionCallbacks as PermissionHost
import permission.PermissionResult

/**
 * hostHelper provides the context, and its data must be a Fragment for the request call to work;
 * receiver gets the annotated callbacks.
 */
class LocationPermissionRequester(val hostHelper: TaggedAdapter, val receiver: PermissionHost) {
    companion object {
        /** The requester for a screen fragment that receives the outcome itself. */
        @JvmStatic
        fun Default(fragment: Fragment): LocationPermissionRequester =
            LocationPermissionRequester(TaggedAdapter(fragment), fragment as PermissionHost)

        /**
         * Each flag is a distinct power of two, so OR-ing them keeps every bit apart; for example,
         * missing coarse location and scan gives 1 or 4 = 5.
         */
        private const val REQUEST_COARSE_LOCATION = 1
        private const val REQUEST_FINE_LOCATION = 2
        private const val REQUEST_BLUETOOTH_SCAN = 4
        private const val REQUEST_BLUETOOTH_CONNECT = 8
        /**
         * Passed to requestPermissions and matched again in onRequestPermissionsResult; results
         * with any other code are ignored.
         */
        private const val REQUEST_LOCATION_PERMISSIONS = 9527

        /**
         * Invokes every method of the host that carries the annotation matching the permission result.
         */
        @JvmStatic
        fun dispatchPermissionResult(permissionHost: PermissionHost, permissionResult: PermissionResult) {
            val annotation: Class<out Annotation> =
                when (permissionResult) {
                    PermissionResult.GRANTED -> {
                        OnPermissionGranted::class.java
                    }
                    PermissionResult.DENIED -> {
                        OnPermissionDenied::class.java
                    }
                }

            // Only the runtime class's declaredMethods are searched, so annotated methods
            // inherited from a superclass are not found, and reflection returns them in no set
            // order. Each method is invoked with no arguments; a failing one is logged and the
            // loop goes on to the rest.
            permissionHost.javaClass.declaredMethods.forEach { method ->
                if (method.getAnnotation(annotation) != null) {
                    try {
                        if (!method.isAccessible) {
                            // Needed so that private annotated methods can be invoked.
                            method.isAccessible = true
                        }
                        method.invoke(permissionHost)
                    } catch (e: Exception) {
                        AppLog.logger.logException(e)
                    }
                }
            }
        }
    }

    /**
     * Checks the location and Bluetooth permissions and requests the ones not granted yet
     */
    fun requestLocationPermissions() {
        var requestFlag = 0
        val permissionList = mutableListOf<String>()
        val context = hostHelper.getContext()
        // A result of 0 is PackageManager.PERMISSION_GRANTED; here scanGranted reflects
        // ACCESS_COARSE_LOCATION.
        val scanGranted = when (
            PermissionCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            0 -> true
            else -> false
        }
        val connectGranted = when (
            PermissionCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            0 -> true
            else -> false
        }
        // SDK_INT is the API level of the device the app is running on.
        val targetSdkVersion = Build.VERSION.SDK_INT

        if (!scanGranted) {
            requestFlag = requestFlag or REQUEST_COARSE_LOCATION
        }
        if (!connectGranted) {
            requestFlag = requestFlag or REQUEST_FINE_LOCATION
        }
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (S);
        // on older devices they are not checked, so their bits stay clear.
        if (targetSdkVersion >= Build.VERSION_CODES.S) {
            val scanBleGranted = when (
                PermissionCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_SCAN
                )
            ) {
                0 -> true
                else -> false
            }
            val connectBleGranted = when (
                PermissionCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                0 -> true
                else -> false
            }

            if (!scanBleGranted) {
                requestFlag = requestFlag or REQUEST_BLUETOOTH_SCAN
            }
            if (!connectBleGranted) {
                requestFlag = requestFlag or REQUEST_BLUETOOTH_CONNECT
            }
        }

        // A non-zero mask means at least one permission is missing and the system prompt is
        // needed.
        if (requestFlag > 0) {
            if ((requestFlag and REQUEST_COARSE_LOCATION) > 0) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if ((requestFlag and REQUEST_FINE_LOCATION) > 0) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (targetSdkVersion >= Build.VERSION_CODES.S) {
                if ((requestFlag and REQUEST_BLUETOOTH_SCAN) > 0) {
                    permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
                }
                if ((requestFlag and REQUEST_BLUETOOTH_CONNECT) > 0) {
                    permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
                }
            }
            (hostHelper.data as Fragment).requestPermissions(
                permissionList.toTypedArray(),
                REQUEST_LOCATION_PERMISSIONS
            )
        } else {
            // Everything is already granted, so the receiver's granted methods run synchronously
            // and no prompt is shown.
            dispatchPermissionResult(receiver, PermissionResult.GRANTED)
        }
    }

    /**
     * The host fragment must call this from its own permission-result callback, or the receiver is
     * never told the outcome.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_LOCATION_PERMISSIONS) {
            // A single non-granted entry counts as denied. An empty array means the request was
            // interrupted and is treated as denied.
            val denied = grantResults.isEmpty() || grantResults.fold(false) { acc, result -> acc || result != PackageManager.PERMISSION_GRANTED }
            // For example, results [0, -1] contain a PERMISSION_DENIED entry, so the denied
            // methods run even though the first permission was granted.
            if (denied) {
                dispatchPermissionResult(receiver, PermissionResult.DENIED)
            } else {
                dispatchPermissionResult(receiver, PermissionResult.GRANTED)
            }
        }
    }
}

/*
 * Reduces a permission request's result map to a single yes or no and runs the matching callback.
 */
package support

import androidx.activity.result.ActivityResultCallback

/**
 * The result of a multiple-permissions request (BikesFragment.registerPermissionLauncher): runs
 * [onGranted] when every permission asked for was granted, else [onDenied]. [kind] is the number
 * the caller passes (19 for the user tab's Bluetooth permissions).
 */
class PermissionResultCallback(
    val kind: Int,
    private val onGranted: Function0<*>,
    private val onDenied: Function0<*>,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // The isNotEmpty check is needed because all() is true for an empty map. Without it, an
        // empty result would count as granted.
        if (result.isNotEmpty() && result.values.all { it }) onGranted() else onDenied()
    }
}

package permission

/**
 * A screen whose methods annotated [OnPermissionGranted] / [OnPermissionDenied] receive the
 * outcome of a permission request made by app.launcher2.LocationPermissionRequester.
 */
interface PermissionCallbacks

package app.launcher2

/** A screen that receives the location permission outcome, under the name the ride tab uses. */
typealias LauncherHost = permission.PermissionCallbacks

/** Marks the method run once the location permissions are granted, under the ride tab's name. */
typealias LauncherEntry = permission.OnPermissionGranted

package permission

/** Marks a no-argument method run when the requested permissions are granted; found by reflection. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OnPermissionGranted

/** Marks a no-argument method run when a requested permission is denied; found by reflection. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OnPermissionDenied

/** The outcome of a permission request. */
enum class PermissionResult { GRANTED, DENIED }

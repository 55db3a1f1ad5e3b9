package app.launcher2

/** Marks a no-argument LauncherFragment method run once the app is exempt from battery optimizations. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OnConnectionEnabled

/** Marks a no-argument LauncherFragment method run when the battery-optimization exemption was refused. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OnConnectionDisabled

/** The battery-optimization exemption state that AnnotatedMethodInvoker dispatches. */
enum class ConnectionStepper { ENABLE, DISABLE }

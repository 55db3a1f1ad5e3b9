package app.launcher2

import app.adapter.TaggedAdapter
import logging.AppLog
import java.lang.reflect.Method
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherFragment

class AnnotatedMethodInvoker(
    val hostHelper: TaggedAdapter,
    val receiver: LauncherFragment
) {

    /**
     * Maps a connection state to an annotation and calls the fragment's methods that carry it.
     */
    /**
     * The answer to the battery-optimization request (code 9566) that LauncherTask starts: the
     * fragment's methods for the resulting state run; other request codes are ignored.
     */
    fun invokeCallback(requestCode: Int, resultCode: Int) {
        if (requestCode != 9566) return
        val context = hostHelper.getContext()
        val powerManager = context.getSystemService(android.content.Context.POWER_SERVICE) as android.os.PowerManager
        val exempt = powerManager.isIgnoringBatteryOptimizations(context.packageName)
        invokeAnnotatedMethods(receiver, if (exempt) ConnectionStepper.ENABLE else ConnectionStepper.DISABLE)
    }

    companion object {
        /**
         * Invokes every method of the fragment that carries the annotation matching the given state.
         */
        @JvmStatic
        fun invokeAnnotatedMethods(fragment: LauncherFragment, stepper: ConnectionStepper) {
            var annotation: Class<out Annotation>
            // ENABLE selects OnConnectionEnabled; every other stepper value selects
            // OnConnectionDisabled.
            if (stepper == ConnectionStepper.ENABLE) {
                annotation = OnConnectionEnabled::class.java
            } else {
                annotation = OnConnectionDisabled::class.java
            }
            // declaredMethods covers only methods declared on the fragment's own class, not
            // inherited ones, and returns them in no set order.
            fragment.javaClass.declaredMethods.forEach {
                if (it.getAnnotation(annotation) != null) {
                    invokeMethod(fragment, it)
                }
            }
        }

        private fun invokeMethod(target: LauncherFragment, method: Method) {
            try {
                // Lets private annotated methods be called.
                if (!method.isAccessible) {
                    method.isAccessible = true
                }
                // Called with no arguments, so an annotated method that takes parameters fails
                // here and is only logged.
                method.invoke(target)
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }
    }
}

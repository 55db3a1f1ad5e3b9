/*
 * Switches a window's system bars through the AndroidX insets controller, which gives one API for
 * hiding and showing them.
 */
package app.core

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ui.ScreenMode

/** Shows or hides the system bars of a screen (immersive mode hides them until swiped in). */
object ScreenModeUtils {
    fun setMode(activity: Activity, mode: ScreenMode) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        when (mode) {
            ScreenMode.IMMERSIVE -> {
                // The behaviour is set before hiding, so a swipe shows the bars only briefly and
                // they hide again on their own.
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.systemBars())
            }
            // Showing the bars does not reset the swipe behaviour that IMMERSIVE set; it only
            // matters while the bars are hidden.
            ScreenMode.NORMAL -> controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}

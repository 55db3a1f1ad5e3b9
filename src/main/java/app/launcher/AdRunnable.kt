/*
 * Blocks for DISPLAY_MILLIS, so it must run off the main thread. The screen switch is posted back
 * to the UI thread, and any kind other than 0 does nothing.
 */
package app.launcher

import android.app.Activity
import android.content.Intent
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherActivity

/**
 * Runs on its own thread while the ad/splash screen ([activity]) shows: kind 0 waits the display
 * time, then opens the launcher on the main thread and closes the ad.
 */
class AdRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    Thread.sleep(DISPLAY_MILLIS)
                } catch (e: InterruptedException) {
                    // An interrupt during the wait ends the run without opening the launcher.
                    return
                }
                activity.runOnUiThread {
                    // The user may have left during the wait, and a finishing activity must not
                    // start the launcher again.
                    if (!activity.isFinishing) {
                        activity.startActivity(Intent(activity, LauncherActivity::class.java))
                        activity.finish()
                    }
                }
            }
        }
    }

    companion object {
        const val DISPLAY_MILLIS = 2000L
    }
}

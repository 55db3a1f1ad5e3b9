/*
 * Boots the app for the start tests and the start command. It prepares the emulated phone first: a
 * fake key store, Wi-Fi connectivity, granted location and Bluetooth permissions, and the
 * battery-optimization exemption. It then builds the activity named by the manifest's launch
 * intent, waits for it to hand over to LauncherActivity, and returns the launcher's controller.
 * waitFor is the shared polling loop; between checks it rethrows the first exception recorded by
 * the handler that launch installs. visibleTexts and savePng walk the view tree the same way and
 * skip any view that is not VISIBLE, together with its children.
 */
package app.start

import android.Manifest
import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import blebike.FakeAndroidKeyStore
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import tw.com.prinevia.bikonnect2.ui.launcher.ADActivity
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherActivity

/**
 * Starts the app as a phone would: the manifest's launcher intent, through the Application class,
 * with the permissions and the battery-optimization exemption the launcher asks for already given.
 * An exception uncaught on any thread from then on fails the next [waitFor] (or [checkNoErrors]).
 */
object AppStart {
    /** Exceptions that reached a thread's end uncaught since the last [launch]. */
    val errors: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())

    fun checkNoErrors() {
        // Only the first recorded exception is thrown, as the cause. The list is not cleared here,
        // so every later check fails again until the next launch.
        errors.firstOrNull()?.let { throw AssertionError("uncaught on a background thread: $it", it) }
    }

    fun launch(): ActivityController<LauncherActivity> {
        // Clearing first keeps exceptions from an earlier launch in the same JVM from failing this
        // one.
        errors.clear()
        // Replaces the process-wide default handler. Each uncaught exception is printed and then
        // appended to the synchronized list, which background threads may add to while the test
        // thread reads it.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught on ${thread.name}: $e"); e.printStackTrace(); errors += e
        }
        // Installed before any activity is built, so key-store calls made during start-up reach
        // it.
        FakeAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Reports the active network as Wi-Fi, so connectivity checks made during start-up see a
        // connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails at once if the manifest's launcher entry is not ADActivity, because the waits that
        // follow rely on its hand-off.
        check(intent.component!!.className == ADActivity::class.java.name) { "the launcher intent names ${intent.component}" }
        // The ad screen shows for its display time, then opens the launcher and closes.
        val ad = Robolectric.buildActivity(ADActivity::class.java, intent).setup().get()
        // peekNextStartedActivity leaves the intent queued, and the nextStartedActivity call below
        // then takes it off the queue.
        waitFor("the ad screen to open the launcher") { shadowOf(ad).peekNextStartedActivity() != null }
        val next = shadowOf(ad).nextStartedActivity
        // Both must hold: the ad screen has finished itself, and the intent it started names
        // LauncherActivity.
        check(ad.isFinishing && next.component!!.className == LauncherActivity::class.java.name) { "the ad screen opened $next" }
        // The launcher is built with the very intent the ad screen started, so any extras on it
        // reach the launcher.
        return Robolectric.buildActivity(LauncherActivity::class.java, next).setup()
    }

    /** Runs the main looper until [done] holds; the app's work runs on its own threads meanwhile. */
    fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        // A wall-clock deadline: with the default of 20_000, the loop gives up about 20 s after
        // the call.
        val deadline = System.currentTimeMillis() + timeoutMs
        // done is tested before any idling, so a condition that already holds returns at once.
        while (!done()) {
            // Checked every round, so a crash on a background thread fails the wait at once
            // instead of ending as a timeout.
            checkNoErrors()
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // idle() runs the tasks queued on the paused main looper. The sleep then gives the
            // app's own threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The texts the user sees on [root], in layout order. */
    fun visibleTexts(root: View): List<String> = buildList {
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            // Texts that are empty or only whitespace are left out.
            if (v is TextView && v.text.isNotBlank()) add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    /**
     * A plain drawing of [root]'s views (Robolectric draws no pixels here): each visible view's
     * bounds, its background colour where it has one, and its text.
     */
    fun savePng(root: View, file: File) {
        // maxOf(…, 1) because BufferedImage rejects a width or height of zero, as a root that has
        // not been laid out would give.
        val image = BufferedImage(maxOf(root.width, 1), maxOf(root.height, 1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        g.stroke = BasicStroke(1f)
        fun draw(v: View, x: Int, y: Int) {
            if (v.visibility != View.VISIBLE) return
            (v.background as? ColorDrawable)?.let { g.color = Color(it.color, true); g.fillRect(x, y, v.width, v.height) }
            g.color = Color.LIGHT_GRAY
            // Every visible view gets a light grey outline of its bounds, drawn over its own
            // background.
            g.drawRect(x, y, v.width, v.height)
            if (v is TextView && v.text.isNotBlank()) {
                g.color = Color(v.currentTextColor, false)
                // textSize is in pixels, and the font never goes below 10.
                g.font = Font(Font.SANS_SERIF, Font.PLAIN, maxOf(v.textSize.toInt(), 10))
                // drawString places the text by its baseline. Adding the ascent puts the top of
                // the glyphs at the view's top padding edge.
                g.drawString(v.text.toString(), x + v.paddingLeft, y + v.paddingTop + g.fontMetrics.ascent)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) {
                val c = v.getChildAt(i)
                // Child positions are relative to the parent and offset by the parent's scroll, so
                // a list scrolled by 100 px draws its children 100 px higher.
                draw(c, x + c.left - v.scrollX, y + c.top - v.scrollY)
            }
        }
        draw(root, 0, 0)
        g.dispose()
        // Creates target/start if needed; ImageIO.write does not create directories.
        file.parentFile?.mkdirs()
        ImageIO.write(image, "png", file)
    }
}

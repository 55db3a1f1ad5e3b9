/*
 * Runs the whole app against local servers. It starts a TlsBroker, connects an IotDevice to it
 * with the broker's client certificate, advertises a StandInBike, and runs BackendStandIn pointed
 * at the broker. It then launches the app and waits until some fragment other than
 * LauncherFragment has a view in the launcher's frame. The finally block stops Koin, the device
 * and the broker; use closes the backend after them, even when the wait fails.
 */
package app.start

import app.data.BackendStandIn
import blebike.StandInBike
import iotdevice.IotDevice
import java.io.File
import java.util.UUID
import mqtt2.TlsBroker
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tw.com.prinevia.bikonnect2.BikonnectApplication

/**
 * The start command (README, "Start"): the app from its launcher activity under Robolectric, with
 * the backend, the MQTT broker, the IoT module and the BLE bike stand-ins running; prints the first screen's texts and saves a
 * drawing of it to target/start/first-screen.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class StartApp {
    @Test
    fun start() {
        val broker = TlsBroker().start()
        // Connects over TLS with the broker's client PKCS#12 file.
        val device = IotDevice(broker.uri, IotDevice.socketFactory(broker.clientP12, ""), "0F", "K7").start()
        StandInBike("V001", uuid("fff0"), uuid("fff1"), uuid("fff2"), name = "HMI-0001").advertise()
        // The arguments give the backend the broker's host, its port and the path of the client
        // certificate.
        BackendStandIn("--mqtt-host", "127.0.0.1", "--mqtt-port", broker.port.toString(), "--mqtt-cert", broker.clientP12.path).use {
            try {
                val activity = AppStart.launch().get()
                AppStart.waitFor("the first screen") {
                    // LauncherFragment is excluded, so the wait ends only on the screen that
                    // replaces it.
                    activity.supportFragmentManager.findFragmentById(activity.binding.frame.id)?.let { it.view != null && it !is tw.com.prinevia.bikonnect2.ui.launcher.LauncherFragment } == true
                }
                val root = activity.window.decorView
                println("First screen: " + AppStart.visibleTexts(root).joinToString(" | "))
                val png = File("target/start/first-screen.png")
                AppStart.savePng(root, png)
                println("Saved " + png.path)
            } finally {
                stopKoin()
                device.stop()
                broker.stop()
            }
        }
    }

    /**
     * Expands a 16-bit Bluetooth short UUID onto the Bluetooth base UUID: "fff0" becomes
     * 0000fff0-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")
}

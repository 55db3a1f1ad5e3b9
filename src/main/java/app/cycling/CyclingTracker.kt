package app.cycling

import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import app.bike.dispatch.ActionInvoker
import app.calculator.CalculatorManager
import app.cycling.state.CyclingStatus
import app.listener.LocationListener
import app.location.AutoPauseStrategy
import app.location.CyclingCallback
import app.location.LocationSampler
import app.location.LocationState
import app.location2.CollectedData
import java.util.Timer

open class CyclingTracker(
    private val locationLostInspector: LocationSampler,
    private val rawDataProvider: LocationState,
    private val calculatorManager: CalculatorManager,
    private val autoPauseStrategy: AutoPauseStrategy,
    val collectedData: CollectedData,
    private val sensorManager: SensorManager,
) : LocationListener {
    var isTracking: Boolean = false
    var pauseListener: CyclingCallback? = null
    var timer: Timer? = null
    var statusListener: CyclingCallback? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The setter is private so that status changes go through setCyclingStatus.
     */
    var cyclingStatus: CyclingStatus by CyclingStatusProperty(this)
        private set
    /**
     * Null on devices without a pressure sensor.
     */
    private val pressureSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
    private val rawDataValue by lazy(ActionInvoker(3, rawDataProvider))

    fun setCyclingStatus(
        status: CyclingStatus,
        notify: Boolean
    ) {
        if (cyclingStatus == status) return // nothing changed, nothing to do

        cyclingStatus = status // also updates the collected data

        // Outside callbacks (UI, notifications, etc.) are only told when asked to
        if (!notify) return

        // Listeners always run on the main thread. On the main thread they run synchronously;
        // otherwise they are posted and run later. The listener is read when the post runs, so a
        // replaced listener receives the status.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            statusListener?.invoke(status)
        } else {
            mainHandler.post { statusListener?.invoke(status) }
        }
    }

    override fun onLocationChanged(location: Location) {
        locationLostInspector.sampleLocation()
        rawDataProvider.onLocationChanged(location)
    }
}

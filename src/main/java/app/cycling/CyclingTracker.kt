package app.cycling

import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import app.dispatch.AccelerometerListener
import app.calculator.CalculatorManager
import app.cycling.state.CyclingStatus
import tracking.LocationUpdateListener
import app.location.AutoPauseStrategy
import app.location.CyclingCallback
import app.location2.RawData
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import app.location.LocationSampler
import app.location.LocationState
import app.location2.CollectedData
import java.util.Timer

open class CyclingTracker(
    val locationLostInspector: LocationSampler,
    val rawDataProvider: LocationState,
    val calculatorManager: CalculatorManager,
    val autoPauseStrategy: AutoPauseStrategy,
    val collectedData: CollectedData,
    val sensorManager: SensorManager,
) : LocationUpdateListener {
    /** The tracker of the service's ride, fed by the service's location provider. */
    constructor(service: CyclingService) : this(LocationSampler(LocationState(), service.lazyHolder.value), service)

    private constructor(sampler: LocationSampler, service: CyclingService) : this(sampler, sampler.stateListener,
        CalculatorManager(), AutoPauseStrategy(), CollectedData(), service.getSystemService(SensorManager::class.java)!!)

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
    val pressureSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
    val lazyValue = lazy { AccelerometerListener(rawDataProvider) }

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

    /**
     * The 1-second sample: the newest fix becomes the newest RawData, the statistics and auto-pause
     * are worked out, and the data listener gets the collected data. Before the first fix it does
     * nothing.
     */
    @Synchronized
    fun tick() {
        val state = rawDataProvider
        if (state.time == 0L || state.latitude.isNaN()) return
        val raw = RawData().apply {
            time = System.currentTimeMillis()
            gpsTime = state.time
            gpsAltitude = state.altitude
            accuracy = state.accuracy
            latitude = state.latitude
            longitude = state.longitude
            gpsSpeed = state.speed
            bearing = state.bearing
            pressure = state.pressure
            isLocationLost = !locationLostInspector.sampling
            // The e-bike's ride information as CyclingCallback kind 3 keeps it in the state (state
            // of charge in cadence, cadence in power, gear in heartRate); power is null until a
            // reading arrives after a start or resume.
            isEBikeConnected = state.power != null
            if (isEBikeConnected) {
                eBikeSpeed = state.currentSpeed
                eBikeCadence = state.power
                eBikeBattery = state.cadence
                eBikeTuning = state.heartRate
            }
        }
        collectedData.rawData = collectedData.lastRawData
        collectedData.lastRawData = raw
        calculatorManager.calculate(collectedData)
        if (isTracking && (cyclingStatus == CyclingStatus.START || cyclingStatus == CyclingStatus.AUTO_PAUSE)) {
            autoPauseStrategy.next(collectedData)?.let { setCyclingStatus(it, true) }
        }
        pauseListener?.invoke(collectedData)
    }

    override fun onLocationChanged(location: Location) {
        locationLostInspector.sampleLocation()
        rawDataProvider.onLocationChanged(location)
    }
}

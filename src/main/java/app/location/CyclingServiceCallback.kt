/*
 * Starts a ride and sets up its notification channel for a CyclingService, with kind picking the
 * job. Kind 0 receives an OrientationEvent; when its payload is true, it connects the location
 * provider to the tracker and installs CyclingCallback instances as listeners. It then starts the
 * tracker's 1-second tick and 5-second inspection timers, registers the pressure sensor if one
 * exists, and publishes the starting status. Other kinds receive a NotificationBuilder, create the
 * "Smart-Bicycling" channel and set the notification text.
 */
package app.location

import android.app.NotificationChannel
import android.app.NotificationManager
import android.hardware.SensorEventListener
import com.litzmo.smartz.R
import app.location2.RideState
import app.misc.OrientationEvent
import notification.NotificationBuilder
import app.scan.BikeConnectionManager
import org.koin.android.ext.android.get
import app.location2.VitalSign
import app.settings.BatterySettings
import app.cycling.state.CyclingStatusDefault
import kotlin.concurrent.timerTask
import java.util.Timer
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit
import kotlin.jvm.functions.Function1
import tw.com.prinevia.bikonnect2.cycling.CyclingService

class CyclingServiceCallback(val service: CyclingService, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Returns Unit on every path; kind 0 expects an OrientationEvent and any other kind a
     * NotificationBuilder.
     */
    override fun invoke(p1: Any?): Any {
        when (kind){
            0 -> {
                val event =p1 as OrientationEvent<*>
                val flagUnusedDefault = CyclingService.FLAG_UNUSED_DEFAULT
                // The event's payload must be a Boolean, and false does nothing; rideSession must
                // be set, since !! throws when it is null.
                if(event.orientation as Boolean){
                    val rideSession = service.rideSession!!
                    val value = rideSession.locationProvider.value
                    val cycling = rideSession.cyclingTracker
                    // The tracker becomes the location provider's listener before the provider is
                    // started.
                    value.setLocationListener(cycling)
                    value.start()
                    // Kind 0 (sample handling) is installed as pauseListener and kind 1 (status
                    // mapping) as statusListener.
                    val pauseListener = CyclingCallback(rideSession,0)
                    cycling.pauseListener = pauseListener
                    val statusListener = CyclingCallback(rideSession, 1)
                    cycling.statusListener = statusListener
                    // The bike's ride information (speed, gear, charge) feeds an e-bike ride (kind 3).
                    if (rideSession.ebikeRide) {
                        // Observing with the service as owner ties the subscription to the
                        // service's lifecycle, and each emission builds a new kind-3 callback.
                        service.get<BikeConnectionManager>().batteryStatus.observe(service) { CyclingCallback(rideSession, 3).invoke(it) }
                    }
                    val isTracking = BatterySettings.isAutoPauseEnable
                    cycling.isTracking = isTracking
                    // Locking the tracker makes the status change and the null check one step, so
                    // a repeated start does not create a second 1-second timer; the first tick
                    // runs immediately.
                    synchronized(cycling){
                        val current = CyclingStatusDefault.START
                        cycling.setCyclingStatus(current, false)
                        if (cycling.timer == null) {
                            val timer = Timer()
                            cycling.timer = timer
                            val delay = 1000L
                            timer.schedule(timerTask { cycling.tick() }, 0L, delay)
                        }
                    }
                    val locationLostInspector = cycling.locationLostInspector
                    // The same null-check guard under the inspector's lock keeps a single 5-second
                    // inspection timer.
                    synchronized(locationLostInspector){
                        if (locationLostInspector.sampleTimer == null) {
                            val sampleTimer = Timer()
                            locationLostInspector.sampleTimer = sampleTimer
                            val delay = 5000L
                            sampleTimer.schedule(timerTask { locationLostInspector.inspect() }, 0L, delay)
                        }
                    }
                    // PRESSURE is listed as a sensor only when a pressure sensor exists, while
                    // DEFAULT is always added.
                    if ((cycling.pressureSensor != null)) {
                        val sensors = cycling.collectedData.sensors
                        sensors.add(VitalSign.PRESSURE)
                        cycling.sensorManager.registerListener(
                            cycling.lazyValue.value as SensorEventListener,
                            cycling.pressureSensor,
                            3
                        )
                    }
                    cycling.collectedData.sensors.add(VitalSign.DEFAULT)
                    // Publishes the tracker's status after the start, using the same four-way
                    // mapping as CyclingCallback kind 1.
                    val liveData = rideSession.statusLiveData
                    val status = cycling.cyclingStatus
                    val rideStatus = when (status) {
                        CyclingStatusDefault.START -> RideState.START
                        CyclingStatusDefault.AUTO_PAUSE -> RideState.AUTO_PAUSE
                        CyclingStatusDefault.PAUSE -> RideState.PAUSE
                        CyclingStatusDefault.STOP -> RideState.STOP
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val orientationEvent = OrientationEvent(rideStatus)
                    liveData.setValue(orientationEvent)
                }
                return Unit
            }
            else -> {
                val builder = p1 as NotificationBuilder
                val flagUnusedDefault = CyclingService.FLAG_UNUSED_DEFAULT
                val smartBicycling = "Smart-Bicycling"
                // The channel id and name are both "Smart-Bicycling"; creating a channel whose id
                // already exists does not add a second channel.
                val notificationChannel =
                        NotificationChannel("Smart-Bicycling", smartBicycling, 4).apply {
                            this.lightColor = -16711936
                            this.lockscreenVisibility = 0
                        }
                val systemService = service.getSystemService("notification")
                val notificationManager = systemService as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
                // The notification text comes from the currently_tracking_biking string resource.
                val currentlyTrackingBiking = service.getString(R.string.currently_tracking_biking)
                builder.content = NotificationBuilder.text(currentlyTrackingBiking)
                return Unit
            }
        }
    }

}

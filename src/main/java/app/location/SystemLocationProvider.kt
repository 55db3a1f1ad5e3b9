/*
 * Merges fixes from the platform LocationManager and the fused client, correcting speed before
 * handing each to the listener. start registers both sources once, guarded by the started flag,
 * and adds a one-second timer that re-emits a stale last fix. stop undoes all of it and resets the
 * corrector.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import logging.AppLog

class SystemLocationProvider(
    private val locationManager: LocationManager,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val locationSpeedCorrection: LocationSpeedCorrector,
    context: Context
) : LocationProvider() {

    private val started = AtomicBoolean(false)
    var provider = "gps"
    private var timer: Timer? = null
    /**
     * Declared above the init block because setupFusedClient reads it, and property initializers
     * and init run in source order.
     */
    private val locationRequest = LocationRequest.create().apply {
        interval = 0
        fastestInterval = 0
        smallestDisplacement = 1f
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        maxWaitTime = 100
    }

    init {
        setupFusedClient(context)
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        if (!started.get()) {
            val criteria = Criteria()
            // Empty criteria plus enabledOnly=true picks any enabled provider. A null result,
            // meaning none is enabled, falls back to GPS.
            provider = locationManager.getBestProvider(criteria, true) ?: LocationManager.GPS_PROVIDER
            locationManager.requestLocationUpdates(provider, 0, 0f, systemListener)
            fusedLocationClient.requestLocationUpdates(locationRequest, fusedListener, Looper.getMainLooper())
            started.set(true)

            if (timer != null) {
                AppLog.tag("NativeLocationProvider")
                AppLog.error("startTimer錯誤，Timer不為Null! 是否尚未stop?")
            } else {
                timer = Timer().apply {
                    // Re-emits the last fix once a second when no fresh update has arrived
                    schedule(object : TimerTask() {
                        override fun run() {
                            val timestamp = SystemClock.elapsedRealtime()
                            val location = lastLocation
                            // Both sides are in milliseconds. A fix stamped at 10,000 ms checked
                            // at 10,800 ms is 800 ms old, so it is re-sent; one stamped at 10,500
                            // ms is left alone.
                            if (location != null && timestamp - location.elapsedRealtimeNanos / 1000000 >= 750) {
                                // Restamps the same object, so the next tick sees it as one second
                                // old and it repeats each second until lastLocation holds another
                                // fix.
                                location.elapsedRealtimeNanos = timestamp * 1000000
                                value(location)
                            }
                        }
                    }, 0, TimeUnit.SECONDS.toMillis(1))
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun stop() {
        fusedLocationClient.removeLocationUpdates(fusedListener)
        locationManager.removeUpdates(systemListener)
        locationSpeedCorrection.reset()
        started.set(false)
        timer?.cancel()
        timer = null
    }

    var lastLocation: Location? = null

    /** Hands a fix, its speed filled in where missing, to the listener. */
    private fun value(location: Location) {
        // Reads the listener under this object's lock since the timer calls this from its own
        // thread. With no listener the fix is dropped.
        val listener = synchronized(this) { locationListener } ?: return
        listener.onLocationChanged(locationSpeedCorrection.correct(location))
    }

    private fun setupFusedClient(context: Context) {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(context.applicationContext)
        val task = settingsClient.checkLocationSettings(builder.build())
        // The empty failure listener means a failed settings check is ignored, and nothing here
        // waits on its result.
        task.addOnFailureListener { }
    }

    private val systemListener = LocationListenerAdapter(this)
    private val fusedListener = FusedLocationListener(this)

}

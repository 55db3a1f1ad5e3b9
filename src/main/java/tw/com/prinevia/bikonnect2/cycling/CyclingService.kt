/*
 * Runs a ride as a foreground Android service that owns one RideSession for as long as the service
 * lives. onStartCommand builds or restarts the session on a single background thread and then
 * posts readyEvent. Screens that observe readyEvent call startForegroundNotification, which posts
 * the ongoing notification and connects startedLive to the tracking callback. Every method that
 * reads rideSession with !! needs that first start to have finished, or it throws. pauseRide,
 * resumeRide and startRide switch modeLive and the tracker status. stopRide shuts down location,
 * timers and sensors, then, unless the ride was discarded, writes the raw records to a FIT file
 * and posts a CyclingRecord summary.
 */
package tw.com.prinevia.bikonnect2.cycling

import android.app.Notification
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.hardware.SensorEventListener
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import app.cycling.CyclingTracker
import app.location.CyclingBinder
import app.location.CyclingDataSource
import app.location.LocationProvider
import app.location.RideSession
import app.location2.RideState
import app.location2.ViewData
import logging.AppLog
import app.misc.OrientationEvent
import app.cycling.state.CyclingStatus
import app.location.CyclingServiceCallback
import notification.NotificationBuilder
import org.koin.android.ext.android.get
import com.garmin.fit.DateTime
import com.garmin.fit.FieldDescriptionMesg
import com.garmin.fit.File
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.RecordMesg
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.pow

class CyclingService : LifecycleService() {

    companion object {
        const val FLAG_UNUSED_DEFAULT = 0
    }

    /**
     * Stays null until the first start command runs on executor; stopRide never clears it, so
     * later starts reuse the same session.
     */
    var rideSession: RideSession? = null
    /**
     * Starts false; once startForegroundNotification has attached its observer, each value held
     * here is passed to the tracking callback.
     */
    val startedLive = MutableLiveData<OrientationEvent<Boolean>>(OrientationEvent(false))

    /**
     * Posted true from the executor thread after each start command has readied the session, and
     * exposed to screens as readyEvent.
     */
    val pausedLive = MutableLiveData<OrientationEvent<Boolean>>(OrientationEvent(false))

    /**
     * Resolved from Koin on first access and kept for the life of the service, so every session
     * built here shares one LocationProvider, unlike the data source lazy, which is made per
     * session.
     */
    val lazyHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LocationProvider>()
    }

    /**
     * One worker thread runs start commands in arrival order, so two quick starts cannot both find
     * rideSession null and build two sessions.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * These getters, like the ride controls below, throw if called before the first start command
     * has created rideSession.
     */
    fun getRideStateLive(): MutableLiveData<OrientationEvent<ViewData>> = rideSession!!.rideStateLive

    fun getRideInfoLive(): MutableLiveData<CyclingRecord> = rideSession!!.rideInfoLive

    fun getModeLive(): MutableLiveData<OrientationEvent<RideState>> = rideSession!!.modeLive

    /**
     * Only flags the session; stopRide reads the flag and then skips the FIT file and the summary.
     */
    fun discardRide() {
        rideSession!!.discarded = true
    }

    /**
     * Sets modeLive with setValue, so it must be called on the main thread.
     */
    fun pauseRide() {
        val session = rideSession!!
        session.modeLive.value = OrientationEvent(RideState.PAUSE)
        session.cyclingTracker.setCyclingStatus(CyclingStatus.PAUSE, false)
    }

    /**
     * Also main-thread only, since modeLive is set with setValue.
     */
    fun resumeRide() {
        val session = rideSession!!
        session.modeLive.value = OrientationEvent(RideState.START)
        val tracker = session.cyclingTracker
        tracker.setCyclingStatus(CyclingStatus.START, false)
        // Reset the auto-pause detection
        val autoPause = tracker.autoPauseStrategy
        autoPause.idleCount = 0
        autoPause.paused = false
    }

    /**
     * super.onBind lets LifecycleService move its lifecycle along; clients receive a CyclingBinder
     * wrapping this service.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return CyclingBinder(this)
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        AppLog.setTag("service")
        AppLog.logDebug("is onStartCommand (intent -> ${intent==null})")
        // With a null intent nothing is started; otherwise the work is queued on executor, so this
        // returns before the session exists.
        if (intent == null) return START_NOT_STICKY
        intent.getBooleanExtra("EBIKE_RIDE", true)

        executor.execute {
            // A missing EBIKE_RIDE extra counts as an e-bike ride.
            val ebikeRide = intent.getBooleanExtra("EBIKE_RIDE", true)
            if (rideSession == null) {
                val cyclingTracker = CyclingTracker(this)
                val cyclingDataSourceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    get<CyclingDataSource>()
                }
                // RideSession 一旦建立就帶著各資料取得來源Lazy在裡面
                rideSession = RideSession(applicationContext, ebikeRide, cyclingTracker, lazyHolder, cyclingDataSourceLazy)

                rideSession!!.simpleStart(ebikeRide)

            } else {
                // A session left from an earlier stopRide is restarted, not rebuilt.
                rideSession?.simpleStart(ebikeRide)

            }
            // The session is ready: screens waiting on readyEvent start the notification.
            pausedLive.postValue(OrientationEvent(true))
        }
        return START_NOT_STICKY
    }

    /** The ready event screens wait for before they start the notification. */
    val readyEvent get() = pausedLive

    fun discard() = discardRide()

    /** Starts tracking (through the startedLive observer) or, once started, resumes the ride. */
    fun startRide() {
        // The first call sets startedLive to true; nothing here sets it back to false, so every
        // later call resumes the ride instead.
        if (startedLive.value?.orientation == true) resumeRide() else startedLive.value = OrientationEvent(true)
    }

    fun startForegroundNotification() {

        // Starts tracking when startedLive turns true, for the lifetime of this service.
        startedLive.observe(this) { CyclingServiceCallback(this, 0).invoke(it) }
        // Creates the "Smart-Bicycling" channel the notification below is posted on.
        CyclingServiceCallback(this, 1).invoke(NotificationBuilder())

        // Minimum priority, alert-once and ongoing keep this a quiet, persistent status entry.
        val notification: Notification = NotificationCompat.Builder(this, "Smart-Bicycling").apply {
            setContentTitle("Smart-Bicycling")
            setContentText("正在使用中")
            setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            setSmallIcon(R.mipmap.ic_launcher)
            priority = NotificationCompat.PRIORITY_MIN
            setOnlyAlertOnce(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setOngoing(true)
        }.build()

        // Service types can be passed from API 29 (Q) on; API 34 and API 29 to 33 declare the same
        // location and connected-device types, while older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                65535, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                65535, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            )
        } else {
            startForeground(65535, notification)
        }
    }

    /**
     * 結束行程，此方法會將即時的進度資料、停止紀錄、進度初始化、以及中斷和定位的連線
     */
    fun stopRide() {
        val session = rideSession!!
        val provider: LocationProvider = session.locationProvider.value
        // The listener is cleared while holding the provider's monitor; the provider is then
        // stopped outside that lock.
        synchronized(provider) {
            provider.locationListener = null
        }
        provider.stop()
        // postValue lets stopRide run off the main thread; observers get STOP later, on the main
        // thread.
        session.modeLive.postValue(OrientationEvent(RideState.STOP))

        val tracker: CyclingTracker = session.cyclingTracker

        // Status, timer, collected data and listeners are all torn down under one lock on the
        // tracker.
        synchronized(tracker) {
            tracker.setCyclingStatus(CyclingStatus.STOP, false)

            // 停止計時器
            if (tracker.timer != null) {
                tracker.timer!!.cancel()
                tracker.timer = null
            }
            // 清空資料
            tracker.rawDataProvider.reset()
            tracker.collectedData.reset()

            tracker.statusListener = null
            tracker.pauseListener = null
        }

        val sampler = tracker.locationLostInspector
        synchronized(sampler) {
            if (sampler.sampleTimer != null) {
                sampler.sampleTimer!!.cancel()
                sampler.sampleTimer = null
            }
        }

        // Runs only when a pressure sensor exists; lazyValue must hold a SensorEventListener or
        // the cast throws, and reading it creates the value if it was never used.
        if (tracker.pressureSensor != null) {
            val lazyval = tracker.lazyValue
            tracker.sensorManager.unregisterListener(
                lazyval.value as SensorEventListener
            )
        }

        // Save the ride unless it was discarded
        if (!session.discarded) {
            val currentRecordLive = session.rideInfoLive
            val repository = session.cyclingDataSource.value.repository
            // All raw points stored under temp_id, in list order; the code below takes the first
            // as the start and the last as the end.
            val fitData = repository.getRawRecords("temp_id")
            val currCyclingRecord = CyclingRecord()
            // Named by the current epoch milliseconds, inside the app's private files directory.
            val fitFileName = session.context.filesDir.absolutePath + "/" + String.format("%d.fit", Date().time)

            //-------
            val encoder: FileEncoder
            val fileIdMesg: FileIdMesg
            val developerFieldDescriptions: MutableList<FieldDescriptionMesg> = ArrayList()

            // list of messages
            val messages: ArrayList<RecordMesg> = ArrayList()
            //-----

            fileIdMesg = FileIdMesg() // Every FIT file must contain a File ID message

            // Marks the file as an activity; no other File ID fields are set.
            fileIdMesg.type = File.ACTIVITY

            for( routePoint in fitData ) {
                // msg encode
                val recordMesg: RecordMesg = RecordMesg()

                // Unix seconds to FIT epoch seconds
                recordMesg.timestamp = DateTime(routePoint.timestamp / 1000 - 631065600L)
                recordMesg.setDistance( routePoint.distance.toFloat() )
                // Negative speeds are written as 0.
                recordMesg.speed = if (routePoint.speed >= 0) routePoint.speed.toFloat() else 0f
                recordMesg.altitude = routePoint.altitude.toFloat()

                val latitude = routePoint.latitude
                // Degrees become FIT semicircles, 2^31 units per 180 degrees: 90.0 gives
                // 1073741824 and -45.0 gives -536870912.
                recordMesg.positionLat = (latitude * (2.0.pow(31.0) / 180.0)).toInt()
                val longitude = routePoint.longitude
                recordMesg.positionLong = (longitude * (2.0.pow(31.0) / 180.0)).toInt()

                val battery = routePoint.batterySoc
                // Each optional channel is written only when present and non-negative, so absent
                // values stay unset in the record.
                if (battery != null && (battery.toFloat() >= 0)) {
                    recordMesg.batterySoc = battery.toFloat()
                }

                val heartRate = routePoint.heartRate
                if (heartRate != null && (heartRate.toFloat() >= 0)) {
                    // Truncated, not rounded: a heart rate of 87.9 is stored as 87, and cadence is
                    // handled the same way.
                    recordMesg.heartRate = heartRate.toFloat().toInt().toShort()
                }

                val cadence = routePoint.cadence
                if (cadence != null && (cadence.toFloat() >= 0)) {
                    recordMesg.cadence = cadence.toFloat().toInt().toShort()
                }

                val power = routePoint.power
                if (power != null && (power.toFloat() >= 0)) {
                    recordMesg.power = power.toFloat().toInt()
                }

                messages.add(recordMesg)
            }

            val file: java.io.File = java.io.File(fitFileName)
            // Prepare to write to the file
            encoder = FileEncoder(file, Fit.ProtocolVersion.V2_0)

            // The File ID goes first, then any developer field descriptions, then the records, so
            // readers learn the file type before the data.
            encoder.write(fileIdMesg) // Encode the FileIdMesg

            // Write all the DeveloperFieldDesciptions (if any) to the file
            if (!!!developerFieldDescriptions.isEmpty()) {
                for (developerFieldDescription in developerFieldDescriptions) {
                    encoder.write(developerFieldDescription)
                }
            }

            // Write all the Record message data to the file
            if (!!!messages.isEmpty()) {
                for (recordMsg in messages) {
                    encoder.write(recordMsg)
                }
            }

            // close completes the FIT file before its path is stored and logged.
            encoder.close()
            currCyclingRecord.fitPath = fitFileName

            AppLog.logError("filePath: " + currCyclingRecord.fitPath)

            // Start and end times come from the first and last points, in seconds; with no points,
            // both keep the CyclingRecord defaults.
            if (fitData.firstOrNull() != null) {
                val startTime = fitData.first().timestamp/1000
                val endTime =fitData.last().timestamp/1000
                currCyclingRecord.startTime = startTime
                currCyclingRecord.endTime = endTime
            }
            // Falls back to 0 when statistics or its duration is null.
            currCyclingRecord.movingTime = session.statistics?.sportDuration?.toInt() ?: 0

            // After this loop, distance holds the last point's value and maxSpeed the highest
            // speed seen, measured against the record's default; speeds 3.2, 7.5 and 6.1 leave
            // 7.5.
            for( routePoint in fitData ) {
                currCyclingRecord.distance = routePoint.distance
                currCyclingRecord.maxSpeed = Math.max( currCyclingRecord.maxSpeed,  routePoint.speed   )
            }
            currCyclingRecord.avgSpeed = session.statistics?.averageSpeed ?: 0.0

            // 主線程異步更新UI
            currentRecordLive.postValue(currCyclingRecord)
        }

        // Runs whether or not the ride was discarded: the view data is reset to an empty ViewData,
        // and the data source is refreshed on a new thread.
        session.rideStateLive.postValue(OrientationEvent(ViewData()))
        Thread(session.cyclingDataSource.value::refresh).start()


        // Removes the notification but leaves the service and rideSession alive for a later start.
        stopForeground(STOP_FOREGROUND_REMOVE)

    }


}

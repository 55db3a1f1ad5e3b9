/*
 * CallbackAdapter answers many callback interfaces with one object. Where a method serves more
 * than one role, kind picks the branch, and target holds the object each method casts to and works
 * on. Most methods either forward to target or read from it. The measurement-session methods share
 * the controller's settings: onListenerInvoked and onForegroundChanged set sessionPending when
 * isSessionExpired says so, and startSession writes the session id and clears the flag. The
 * TrackerSet constructor builds the controller list that isNotConstrained walks, and
 * setTimerRunning drives the bike's scan states and its one-second Timer.
 */
package app.adapters

import android.app.ActivityManager
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.MenuItem
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.f_2
import app.core.ConnectionType
import app.core.Gesture
import app.core.GestureState
import app.core.OptionsWrapper
import app.core.TouchSettings
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.internal.measurement.e1_2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.h1_2
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationBarView
import app.events.EventDispatcher
import app.events.EventSink
import app.events.MeasurementController
import app.events.MeasurementEngine
import app.events.ErrorReporter
import app.events.EventTypeFactory
import app.events.RequestHandler
import app.events.EventType
import java.io.IOException
import java.io.Serializable
import java.util.Collections
import java.util.Timer
import app.delegates.SwitchingDelegate
import app.stream.StreamBuilder
import app.touch.GestureInfo
import app.functional.PairFunction
import app.functional.FunctionObject
import app.scan.ScanTimerTask
import app.scan.BikeConnectionManager
import app.parcel.ParcelableHolder
import app.crashreport.CrashReportGuard
import app.model.ConnectionKind
import app.credentials.AppLogger
import app.menu.Menu
import app.menu.MenuPresenter
import app.ads.AdSettingsProvider
import app.insets.InsetsListener
import app.insets.QualifierKeys
import app.insets.SyncContinuation
import app.referrer.ReferrerCallback
import app.workspec.SourceRecord
import app.logging.Logger
import app.analytics.AnalyticsLogger
import app.capabilities.Capabilities
import app.constraints.BasicConstraintController
import app.constraints.ConstraintController
import app.constraints.NetworkController
import app.constraints.NetworkStatusController
import app.diagnostics.MeasurementListener
import app.fonts.FontHolder
import app.graphics.InsetValues
import app.installreferrer.ReferrerClient
import app.listeners.ListenerKey
import app.settings.SettingsHolder
import app.trackers.TrackerSet
import app.window.WindowHolder
import app.worklog.WorkLog

// CallbackAdapter's members that no app code reaches, moved here verbatim with the class header
// that named their interfaces: copies of library internals (Firebase Analytics measurement
// sessions and listeners, WorkManager constraint controllers, ProfileInstaller results, the
// Install Referrer client, RecyclerView's list-update callback, AppCompat and Material menus and
// insets, ML Kit gesture state, emoji2 fonts, Volley-style request errors) and the IoT scan timer
// of kind 19, written against BikeConnectionManager members that are named otherwise. They name
// private, internal or obfuscated members and classes that aren't there, so this file stays out
// of the build (tools/left-out.txt).
class CallbackAdapter @JvmOverloads constructor(
    @JvmField val kind: Int,
    @JvmField var target: Any? = null,
) : MenuPresenter,
    AdSettingsProvider,
    InsetsListener,
    EventSink,
    ErrorReporter,
    MeasurementListener,
    Gesture,
    GestureInfo,
    ReferrerCallback,
    FunctionObject,
    ChartComponent,
    ParcelableHolder {
    /**
     * Kind 26: target becomes the controller list read by isNotConstrained. The network tracker
     * feeds four of the controllers.
     */
    constructor(
        trackers: TrackerSet,
    ) : this(
        26,
        run {
            val networkTracker = trackers.networkTracker

            // List order is the order in which isNotConstrained tests and names the controllers.
            listOf(
                BasicConstraintController(trackers.chargingTracker, 0),
                BasicConstraintController(trackers.batteryTracker),
                BasicConstraintController(trackers.storageTracker, 4),
                BasicConstraintController(networkTracker, 2),
                BasicConstraintController(networkTracker, 3),
                NetworkController(networkTracker),
                NetworkStatusController(networkTracker),
            )
        },
    )

    private fun discardMenu(builder: Menu) {
    }

    /**
     * target must be a TouchSettings. The connection type follows Capabilities.hasThickSupport().
     */
    override fun buildSettings(): SettingsHolder {
        val b = StreamBuilder(0)
        b.connectionType = if (Capabilities.hasThickSupport()) ConnectionType.TYPE_THICK else ConnectionType.TYPE_THIN
        // The delegate is built as kind 6 with false and gets the TouchSettings afterwards, so a
        // target of another type throws here.
        val delegate = SwitchingDelegate(6, false)
        delegate.target = target as TouchSettings
        b.options = OptionsWrapper(delegate)
        // The built stream goes into a SettingsHolder together with 0.
        return SettingsHolder(b, 0)
    }

    /**
     * Kind 22 expects an array of exactly two items and throws IllegalArgumentException for any
     * other size.
     */
    override fun apply(t: Any?): Any? {
        when (kind) {
            22 -> {
                val pair = t as Array<Any?>
                // For example, an array of three items throws "Array of size 2 expected but got
                // 3".
                if (pair.size != 2) throw IllegalArgumentException("Array of size 2 expected but got " + pair.size)
                val first = pair[0]
                val second = pair[1]
                // Both items go to target's combine in array order, and its result is returned.
                return (target as PairFunction).combine(first, second)
            }

            else -> {
                // Other kinds sort the given list in place with target as the Comparator and
                // return that same list. Collections.sort keeps equal items in their original
                // order.
                val data = t as MutableList<Any?>
                Collections.sort(data, this.target as Comparator<Any?>)
                return data
            }
        }
    }

    override fun reportError(
        str1: String?,
        str2: String?,
        bundle: Bundle?,
    ) {
        // Only a null or empty first string is accepted. Anything else throws before "_err" is
        // logged.
        val empty = TextUtils.isEmpty(str1)
        // The cast runs before the empty check, so a wrong target throws ClassCastException even
        // when the first string is empty.
        val eventDispatcher = this.target as EventDispatcher
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        // The error is logged with both flags true and the current wall-clock time.
        eventDispatcher.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun reportResult(
        resultCode: Int,
        resultData: Serializable?,
    ) {
        // For codes 6, 7 and 8, resultData must be a Throwable or null, or the cast throws.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            resultData as Throwable?
        }
        (this.target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Each range callback passes its arguments unchanged to a different member of target.a.
     */
    override fun onRangeInserted(positionStart: Int, itemCount: Int) = (target as f_2).a.f(positionStart, itemCount)

    override fun onRangeRemoved(positionStart: Int, itemCount: Int) = (target as f_2).a.c(positionStart, itemCount)

    /**
     * The gesture getters read GestureState on each call, so they follow later changes to it.
     */
    override fun getIndex(): Int = (target as GestureState).index

    /**
     * All five arguments pass unchanged to the RequestHandler.
     */
    override fun onRequestError(u: String?, i: Int, iOException: IOException?, byteArray: ByteArray?, map: Map<String, String>?) = (target as RequestHandler).handleResponse(u, i, iOException, byteArray, map)

    /**
     * The connection kind changes only when connectedState.d() is exactly false. Null also leaves
     * it unchanged.
     */
    override fun setTimerRunning(running: Boolean) {
        val bike = target as BikeConnectionManager
        // The scanning state is updated before the connection kind, whatever connectedState holds.
        bike.scanningState.i(running)
        if (bike.connectedState.d() == false) {
            val f = bike.connectionKindState
            if (running) {
                // With connectedState false, starting sets IOT and stopping sets NONE. With true,
                // the kind keeps whatever it was.
                f.i(ConnectionKind.IOT)
            } else {
                f.i(ConnectionKind.NONE)
            }
        }

        // Stopping cancels and purges the timer and sets the reading to Integer.MIN_VALUE.
        // Starting schedules ScanTimerTask at once and then every 1000 ms on a new Timer.
        if (!running) {
            // scanTimer is null-checked on each read, and the field is not cleared, so it keeps
            // the cancelled Timer until the next start replaces it.
            val task = bike.scanTimer
            task?.cancel()
            val task1 = bike.scanTimer
            task1?.purge()
            bike.readingState.i(Integer.MIN_VALUE)
        } else {
            // Each start stores a fresh Timer in scanTimer, which is where the stop branch finds
            // it.
            val timer = Timer()
            bike.scanTimer = timer
            timer.schedule(ScanTimerTask(bike, 0), 0L, 1000L)
        }
    }

    /**
     * Returns null when corners is null. For corners (1,5) and (4,2) the result is Rect(1, 2, 4,
     * 5). An empty array gives Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE), which
     * Rect.isEmpty reports as empty.
     */
    override fun getBounds(): Rect? {
        val state = target as GestureState
        var minX = Integer.MAX_VALUE
        var minY = Integer.MAX_VALUE
        var maxX = Integer.MIN_VALUE
        var maxY = Integer.MIN_VALUE
        // corners is checked once here, and each later read uses !! on the same field.
        if (state.corners == null) {
            return null
        }
        // For corners (0,0), (3,1) and (2,4), x spans 0 to 3 and y spans 0 to 4, so the result is
        // Rect(0, 0, 3, 4).
        for (i in state.corners!!.indices) {
            minX = Math.min(minX, state.corners!![i].x)
            maxX = Math.max(maxX, state.corners!![i].x)
            minY = Math.min(minY, state.corners!![i].y)
            maxY = Math.max(maxY, state.corners!![i].y)
        }
        // Rect takes left, top, right, bottom, so the minimums come first.
        return Rect(minX, minY, maxX, maxY)
    }

    override fun getLabel(): String = (target as GestureState).label

    override fun getCount(): Int = (target as GestureState).count

    override fun getCorners(): Array<Point>? = (target as GestureState).corners

    /**
     * The Rect is created lazily, then overwritten with the current insets on every call.
     */
    override fun onApplyInsets(
        v: View?,
        insets: QualifierKeys,
    ): QualifierKeys {
        val frameLayout = target as ScrimInsetsFrameLayout
        if (frameLayout.s == null) {
            // The Rect is created once and reused, so every later call overwrites the same object.
            frameLayout.s = Rect()
        }
        frameLayout.s.set(insets.insetLeft(), insets.insetTop(), insets.insetRight(), insets.insetBottom())
        frameLayout.e(insets)
        val impl = insets.impl
        // Drawing is skipped when the insets are empty or c is null.
        frameLayout.setWillNotDraw(impl.insets() == InsetValues.EMPTY || frameLayout.c == null)
        val viewMap = SyncContinuation.viewMap
        // A redraw is requested for the next animation frame even when drawing was just turned
        // off.
        frameLayout.postInvalidateOnAnimation()
        // Returns the consumed insets.
        return impl.consumed()
    }

    override fun onRangeChanged(positionStart: Int, itemCount: Int) = (target as f_2).a.e(positionStart, itemCount)

    override fun onRangeChangedWithPayload(positionStart: Int, itemCount: Int, payload: Any?) = (target as f_2).a.d(positionStart, itemCount, payload)

    override fun onMenuItemSelected(
        builder: Menu,
        item: MenuItem?,
    ): Boolean =
        when (kind) {
            1 -> {
                false
            }
            else -> {
                val unusedState = NavigationBarView.x
                val navigationBarView = target as NavigationBarView
                false
            }
        }

    /**
     * Only kind 1 reacts. An open menu is closed. Otherwise the menu opens only if onPreparePanel
     * returns true.
     */
    override fun onMenuChanged(builder: Menu) {
        when (kind) {
            1 -> {
                val c = target as WindowHolder
                val menuShowing = c.`super`.toolbar.isMenuShowing()
                val callback = c.callback
                if (menuShowing) {
                    // The same panel id 108 goes to both the close and the open callback, while
                    // onPreparePanel gets 0.
                    callback.onPanelClosed(108, builder)
                } else if (callback.onPreparePanel(0, null, builder)) {
                    // onMenuOpened runs only after onPreparePanel agrees.
                    callback.onMenuOpened(108, builder)
                }
            }
        }
    }

    override fun onTypefaceApplied(typeFace: Typeface?) {
        val fontHolder = target as FontHolder
        // recalculate runs only when updateTypeface reports a change.
        if (fontHolder.updateTypeface(typeFace)) {
            fontHolder.recalculate(false)
        }
    }

    /**
     * Returns true only when no controller both applies to workSpec and reports its tracker's
     * current state as constrained. An empty list gives true.
     */
    fun isNotConstrained(workSpec: SourceRecord): Boolean {
        val controllers = target as List<*>
        val lst = ArrayList<ConstraintController<Any?>>()
        for (item in controllers) {
            val controller = item as ConstraintController<Any?>
            // && short-circuits, so the tracker is read only for controllers that apply to
            // workSpec.
            if (controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.readState())) {
                lst.add(controller)
            }
        }
        if (!lst.isEmpty()) {
            val logger = Logger.get()
            val level = WorkLog.level
            lst.joinToString { it.javaClass.simpleName }
        }
        // For example, one controller that applies and reads as constrained makes the list
        // non-empty and the result false.
        return lst.isEmpty()
    }

    /**
     * Does nothing when CrashReportGuard suppresses this instance. Any Throwable thrown in the
     * body goes to CrashReportGuard.handleThrowable, not to the caller.
     */
    fun onInstallReferrer(responseCode: Int) {
        // A suppressed instance returns without touching the client, so the client is not torn
        // down either.
        if (!CrashReportGuard.isSuppressed(this)) {
            val referrerClient = target as ReferrerClient
            // The outer try wraps both the code handling and the teardown.
            try {
                when (responseCode) {
                    0 ->
                        {
                            val referrerDetails: ReferrerDetails =
                                try {
                                    referrerClient.installReferrer()
                                } catch (e: RemoteException) {
                                    // A RemoteException here returns at once. It skips the flag
                                    // write and the client teardown below.
                                    return
                                }
                            // For example, a referrer of "utm_source=fb" is stored, while
                            // "utm_source=other" is not.
                            val referrerUrl = referrerDetails.a.getString("install_referrer")
                            // The referrer is stored only when it contains one of the two markers.
                            // Code 0 sets is_referrer_updated either way.
                            if (referrerUrl != null && (referrerUrl.contains("fb") || referrerUrl.contains("facebook"))) {
                                val executor = AppLogger.executor
                                AnalyticsLogger.applicationContext()
                                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                                    .edit()
                                    .putString("install_referrer", referrerUrl)
                                    .apply()
                            }
                            // SharedPreferences.apply updates memory at once and writes to disk in
                            // the background, so neither write waits.
                            AnalyticsLogger.applicationContext()
                                .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                                .edit()
                                .putBoolean("is_referrer_updated", true)
                                .apply()
                        }

                    // Code 2 sets the flag without storing a referrer. Any other code stores
                    // nothing but still tears down the client.
                    2 -> {
                        AnalyticsLogger.applicationContext()
                            .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .edit()
                            .putBoolean("is_referrer_updated", true)
                            .apply()
                    }
                }
                // Close the referrer client connection
                try {
                    // Teardown exceptions are swallowed so they never reach CrashReportGuard.
                    referrerClient.state = 3
                    // Teardown runs for every code that reaches this point, including 0 and 2.
                    val connection = referrerClient.connection
                    if (connection != null) {
                        // The connection is unbound only when present and is then dropped, so a
                        // second teardown unbinds nothing.
                        referrerClient.context.unbindService(connection)
                        referrerClient.connection = null
                    }
                    // The service is cleared even when there was no connection.
                    referrerClient.service = null
                } catch (e: Exception) {
                }
            } catch (th: Throwable) {
                CrashReportGuard.handleThrowable(th, this)
            }
        }
    }

    /**
     * Keys are unique: a key already present as the first item of a stored Pair returns with
     * nothing registered. The duplicate check and the add share one lock on the list, so two
     * callers cannot add the same key.
     */
    fun addListener(b: ListenerKey) {
        val h = target as g1_2
        val listeners = h.e
        val listenerWrapper =
            synchronized(listeners) {
                for (i in 0 until h.e.size) {
                    // Keys are compared with ==, that is equals, so an equal but distinct key also
                    // counts as present.
                    if (b == (h.e[i] as Pair<*, *>).first) {
                        return
                    }
                }
                val wrapper = e1_2(b)
                // The key and its wrapper are stored together as one Pair.
                h.e.add(Pair(b, wrapper))
                wrapper
            }
        // Registration runs outside the lock. If h.h is null, or registering throws any listed
        // exception, the wrapper is passed to h.b inside an h1_2 instead.
        if (h.h != null) {
            try {
                // Success returns here. Exceptions outside the listed ones propagate instead of
                // reaching the fallback.
                h.h.registerOnMeasurementEventListener(listenerWrapper)
                return
            } catch (e: RemoteException) {
            } catch (e: BadParcelableException) {
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalStateException) {
            } catch (e: NetworkOnMainThreadException) {
            } catch (e: NullPointerException) {
            } catch (e: SecurityException) {
            } catch (e: UnsupportedOperationException) {
            }
        }
        h.b(h1_2(h, listenerWrapper, 2))
    }

    fun onListenerInvoked() {
        val controller = target as MeasurementController
        // checkState runs before any setting is read.
        controller.checkState()
        val r0 = controller.settings()
        // sessionPending is set even when the process is not in the foreground. A later
        // onForegroundChanged then starts the session.
        if (r0.isSessionExpired(System.currentTimeMillis())) {
            controller.settings().sessionPending.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills the passed object with this process's state.
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // 100 is the foreground importance level
            if (runningAppProcessInfo.importance == 100) {
                controller.logger().infoLog.logMessage("Detected application was in foreground")
                // A fresh clock reading is used, not the one that found the session expired.
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * A disabled engine returns before anything is written, so sessionPending keeps its value.
     */
    fun startSession(j: Long) {
        val controller = target as MeasurementController
        controller.checkState()
        val engine = controller.engine as MeasurementEngine
        if (!engine.isEnabled()) {
            return
        }
        // lastEventTime is written before the id, so every session started here moves the
        // last-event time to j.
        controller.settings().lastEventTime.set(j)
        // The elapsed realtime only goes into the log line.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        controller.logger().infoLog.logValue(elapsedRealtime, "Session started, time")
        // The session id is in seconds: j = 12_345_678 ms gives 12_345.
        val j2 = j / 1000
        // j is passed as the property's timestamp and j2 as its value.
        controller.events().setUserProperty(j, j2, "auto", "_sid")
        // The id is stored and the pending flag cleared before the "_s" event is logged.
        controller.settings().sessionId.set(j2)
        controller.settings().sessionPending.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", j2)
        controller.events().logEvent(j, bundle, "auto", "_s")
        // The referrer is read after "_s" is logged, so within one call "_ssr" always follows
        // "_s".
        val o = controller.settings().referrerPref.get()
        // "_ssr" is logged only when a stored referrer is non-empty.
        if (!TextUtils.isEmpty(o)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", o)
            controller.events().logEvent(j, bundle2, "auto", "_ssr")
        }
    }

    /**
     * isSessionExpired is checked before lastEventTime is overwritten below. A pending flag set
     * here, or earlier by onListenerInvoked, starts the session.
     */
    fun onForegroundChanged(foreground: Boolean, elapsedTimeMs: Long) {
        val controller = target as MeasurementController
        controller.checkState()
        // Both checks run before the settings are read.
        controller.checkReady()
        // For example, if the settings report the session expired at 90_000 ms, the flag is set
        // and the tracker is told of a new session. lastEventTime then becomes 90_000, and
        // startSession(90_000) stores id 90.
        if (controller.settings().isSessionExpired(elapsedTimeMs)) {
            controller.settings().sessionPending.set(true)
            (controller.engine as MeasurementEngine).sessionTracker().onNewSession()
        }
        // This is written whether or not the session expired, so the next call measures from this
        // time.
        controller.settings().lastEventTime.set(elapsedTimeMs)
        // If startSession returned early on a disabled engine, the flag stays set and a later call
        // tries again.
        if (controller.settings().sessionPending.get()) {
            startSession(elapsedTimeMs)
        }
    }

    companion object {
        @JvmStatic
        fun fromString(s: String?): CallbackAdapter {
            var eventType: EventType? = EventType.UNINITIALIZED
            // Only a one-character string is mapped through EventTypeFactory. Null, empty or
            // longer input keeps UNINITIALIZED.
            if (!TextUtils.isEmpty(s) && s!!.length <= 1) {
                // EventTypeFactory gets the string's only character.
                eventType = EventTypeFactory.fromChar(s[0])
            }
            // The EventType becomes the target of a kind 8 instance.
            return CallbackAdapter(8, eventType)
        }
    }
}

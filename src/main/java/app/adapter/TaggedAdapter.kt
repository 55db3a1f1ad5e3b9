package app.adapter

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import android.widget.EditText

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase

import app.core.TaskResults

import camera.RequestOptionsBuilder

import com.google.android.gms.internal.measurement.p4_2

import settings.SettingsProvider

import app.adapters.RemoteCall

import app.events.MultiDispatcher

import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.MissingFormatArgumentException
import java.util.Objects

import org.json.JSONArray
import org.json.JSONException

import crash.CrashController
import crash.ExceptionTask
import crash.KeyStoreHolder
import crash.ScanStateParcel

import observers.ObserverHolder

import launch.ActivityStarter

import camera2.SyncCaptureSession
import camera2.ZoomImpl

import v1.ContentInfoSource
import v1.CyclingSyncManager
import v1.NativeLocationProvider
import v1.QualifierKeys

import sessions.DeviceItem

import accessibility.NodeInfo
import accessibility.NodeProviderBridge
import accessibility.ViewCommand

import analytics.EventLogger

import app.functional.ValueConsumer

import barcode.BarcodeFormat
import barcode.BarcodeWriter

import callbacks.ResultCallback

import compat.CameraCharacteristicsCompat
import compat.CameraDeviceCompat

import disposables.Disposable

import emoji.EmojiEditableFactory
import emoji.EmojiTextWatcher

import futures.FutureCallback

import handlers.CallbackHandler

import helpers.DisposableHelper

import inject.Provider

import ipc.ParcelHelper

import layout.InsetsAwareLayout

import matrix.BitMatrix

import measurement.AnalyticsConnectorImpl

import runtime.TransportFactoryImpl

import tasks.ResultContinuation
import tasks.Task
import tasks.TaskSource

import transport.Encoding
import transport.Event
import transport.Priority
import transport.TransportFactory

import worker.WorkAction

import writers.Ean13Writer

/**
 * Multi-purpose adapter; what each member does depends on [tag] and the type held in [data].
 */
class TaggedAdapter(
    @JvmField val tag: Int,
    @JvmField var data: Any?,
) : RemoteCall,
    ViewCommand,
    EventLogger,
    ResultContinuation,
    ValueConsumer,
    NativeLocationProvider,
    ActivityStarter,
    BarcodeWriter,
    ZoomImpl,
    FutureCallback,
    ContentInfoSource {

    companion object {
        @JvmStatic
        fun hasGcmFlag(bundle: Bundle): Boolean {
            // The flag counts as set when either the short-prefix or the long-prefix key holds
            // exactly "1".
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripGcmPrefix(key: String) {
            if (key.startsWith("gcm.n.")) {
                key.substring(6)
            }
        }
    }

    /**
     * Picks the default data for the tag. Tag 18 keeps data null.
     */
    constructor(tag: Int) : this(tag, null) {
        when (tag) {
            18 -> {}
            20 -> data = Ean13Writer(0)
            29 -> data = NodeProviderBridge(this)
            else -> data = MultiDispatcher(21)
        }
    }

    constructor(factory: RequestFactory?, request: RequestData?) : this(0, request)

    constructor(fragment: Fragment) : this(3, fragment)

    constructor(workDatabase: WorkDatabase) : this(8, workDatabase)

    constructor(session: CameraCaptureSession, handler: CallbackHandler?) : this(26, session)

    constructor(transportFactoryProvider: Provider) : this(25, transportFactoryProvider)

    /**
     * From API level 30 the view is wrapped in CyclingSyncManager, and below that in
     * KeyStoreHolder. Both use tag 24.
     */
    constructor(view: View) : this(
        24,
        if (Build.VERSION.SDK_INT >= 30) {
            CyclingSyncManager(view).also { it.hostView = view }
        } else {
            KeyStoreHolder(view)
        },
    )

    /**
     * The bundle is copied, so later changes to the caller's bundle are not seen here.
     */
    constructor(bundle: Bundle) : this(16, Bundle(bundle))

    constructor(device: CameraDevice) : this(27, CameraDeviceCompat().also { it.cameraDevice = device })

    constructor(controller: WindowInsetsController) : this(
        24,
        CyclingSyncManager(null).also { it.insetsController = controller },
    )

    constructor(editText: EditText) : this(12, null) {
        val helper = p4_2()
        helper.c = editText
        val watcher = EmojiTextWatcher(editText)
        helper.s = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking, so all EditTexts share one factory instance.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // The class is looked up without initialising it. If the lookup fails, the
                        // factory is still installed with watcherClass unset.
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.getClassLoader(),
                        )
                    } catch (e: Throwable) {
                        // The watcher class is optional; leave it unset when unavailable.
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.instance)
        // Replaces the null data passed to the primary constructor, so this must stay last.
        data = helper
    }

    constructor(info: ContentInfo) : this(23, info)

    constructor(activity: Activity) : this(19, activity)

    val context: Context get() {
        // requireContext throws if the fragment is not attached.
        val fragment = data as Fragment
        return fragment.requireContext()
    }

    /** The fragment that tag 3 was built with; permission requests go through it. */
    val delegate: Fragment
        get() = data as Fragment

    fun getItemAt(i: Int): NodeInfo? = null

    fun getItemAtOrNull(i: Int): NodeInfo? = null

    override fun addRequestOption(viewport: RequestOptionsBuilder) {
        // No-op
    }

    fun getStringValue(key: String): String? {
        val b = data as Bundle
        var modifiedKey = key
        // Falls back to the long-form key only when the short key is missing. For example,
        // "gcm.n.title" becomes "gcm.notification.title", and that key is used only if it exists.
        if (!b.containsKey(key) && key.startsWith("gcm.n.")) {
            val key2 = if (key.startsWith("gcm.n.")) {
                key.replace("gcm.n.", "gcm.notification.")
            } else key
            if (b.containsKey(key2)) {
                modifiedKey = key2
            }
        }
        return b.getString(modifiedKey)
    }

    fun isTrueValue(key: String): Boolean {
        val value = getStringValue(key)
        // Accepts "1" or any case of "true". A missing key yields false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getIntegerValue(key: String): Int? {
        val str = getStringValue(key)
        // A missing, empty or unparsable value all give null rather than throwing.
        return if (TextUtils.isEmpty(str)) null else {
            try {
                str!!.toInt()
            } catch (e: NumberFormatException) {
                stripGcmPrefix(key)
                null
            }
        }
    }

    fun getJsonArrayValue(key: String): JSONArray? {
        val str = getStringValue(key)
        // A missing, empty or malformed JSON value gives null.
        return if (TextUtils.isEmpty(str)) null else {
            try {
                JSONArray(str!!)
            } catch (e: JSONException) {
                stripGcmPrefix(key)
                null
            }
        }
    }

    fun filterNonGoogleExtras(): Bundle {
        val original = data as Bundle
        // Keys are read from the original while removing from the copy, so the set being iterated
        // is never changed. Only "google.c.a." keys and "from" survive.
        val filtered = Bundle(original)
        for (key in original.keySet()) {
            if (key.startsWith("google.c.a.") || "from" == key) {
                continue
            }
            filtered.remove(key)
        }
        return filtered
    }

    /**
     * Lookup order: the literal value for key, then a string resource named by key + "_loc_key",
     * formatted with key + "_loc_args" when present. Returns null when no resource matches or the
     * arguments do not fit the format.
     */
    fun getLocalizedMessage(resources: Resources, packageName: String, key: String): String? {
        val message = getStringValue(key)
        if (!TextUtils.isEmpty(message)) {
            return message
        }
        val locKey = getStringValue(key + "_loc_key")
        if (TextUtils.isEmpty(locKey)) return null

        val resId = resources.getIdentifier(locKey, "string", packageName)
        // getIdentifier returns 0 when no resource of that name exists.
        if (resId == 0) {
            stripGcmPrefix("${key}_loc_key")
            return null
        }

        val argsArray = getJsonArrayValue("${key}_loc_args")
        val formatArgs = argsArray?.let {
            Array(it.length()) { i -> it.optString(i) }
        }

        // With no args array, the resource is returned unformatted.
        if (formatArgs == null) {
            return resources.getString(resId)
        }
        return try {
            resources.getString(resId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            stripGcmPrefix(key)
            Arrays.toString(formatArgs)
            null
        }
    }

    override fun onSuccess(result: Any?) {
        // No-op
    }

    override fun onCaptureResult(result: TotalCaptureResult) {
        // Intentionally empty
    }

    override fun perform(view: View): Boolean {
        val drawerLayout = data as DrawerLayout
        if (DrawerLayout.k(view)) {
            val state = drawerLayout.g(view)
            if (state != 2) {
                drawerLayout.b(view, true)
                return true
            }
        }
        return false
    }

    override fun startActivityForResult(intent: Intent, i: Int) {
        (data as Activity).startActivityForResult(intent, i)
    }

    /**
     * Finishes closing this session first, then every session listed before it. Sessions after it
     * in the list are left alone. The removal from closingSessions happens under the repository
     * lock.
     */
    override fun onFailure(throwable: Throwable?) {
        val captureRequest = data as SyncCaptureSession
        captureRequest.finishClose()
        val session = captureRequest.repository
        for (req in session.getCaptureSessions() as ArrayList<SyncCaptureSession>) {
            if (req === captureRequest) {
                break
            }
            req.finishClose()
        }
        synchronized(session.lock) {
            (session.closingSessions as LinkedHashSet<Any?>).remove(captureRequest)
        }
    }

    override fun toString(): String = when (tag) {
        // Only tag 23 holds a ContentInfo. Other tags use the default Object string.
        23 -> "ContentInfoCompat{" + (data as ContentInfo) + "}"
        else -> super.toString()
    }

    fun onResultReceived(result: Int, resultCode: Int, data: Bundle?): Boolean {
        return false
    }

    fun clearPendingCallback() {
        val info = data as MultiDispatcher
        (info.task as Task).setResult(null)
    }

    /**
     * A null input completes immediately without touching the crash controller. Otherwise the
     * controller is prepared, then reports are sent, and only then is the report action task
     * completed.
     */
    override fun then(data: Any?): Task {
        if (data == null) {
            return TaskResults.forValue(null)
        }
        val adapter = this.data as p4_2
        CrashController.prepare(adapter.s as CrashController)
        val controller = adapter.s as CrashController
        controller.reportManager.sendReports(controller.workers.common, null)
        controller.reportActionTask.trySetResult(null)
        return TaskResults.forValue(null)
    }

    override fun call(i: Any?, g: Any?) {
        val serviceClient = i as ServiceClient
        val bundleTransformer = g as TaskSource
        val parcelWrapper = CallbackStub(0, bundleTransformer)
        val parcelOut = serviceClient.getService() as ServiceProxy
        val parcel = parcelOut.obtainParcel()
        // The binder is written before the request, and the receiving side reads parcel fields in
        // this same order.
        ParcelHelper.writeBinder(parcel, parcelWrapper)
        ParcelHelper.writeParcelable(parcel, data as RequestData)
        parcelOut.transact(1, parcel)
    }

    fun publishSessionEvent(sessionEvent: DeviceItem) {
        val rawTransport = (data as Provider).get() as TransportFactory
        // Events are sent JSON-encoded with default priority.
        val encoding = Encoding("json")
        val transformer = WorkAction(22, this)
        (rawTransport as TransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(Event(sessionEvent, Priority.DEFAULT, null), ResultCallback(20))
    }

    /**
     * Holds the controller's monitor for the whole handling. The task is appended to the worker's
     * tail under the worker lock, so it runs after all earlier queued work. This thread then
     * blocks until the task completes.
     */
    fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, e: Throwable) {
        val controller = data as CrashController
        synchronized(controller) {
            Objects.toString(e)
            thread.getName()
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val task = ExceptionTask(controller, currentTimeMillis, e, thread, settingsProvider)
            val result = synchronized(worker.lock) {
                val next = worker.tail.continueWithTask(worker.executor, WorkAction(0, task))
                worker.tail = next
                next
            }
            // Any error while waiting is swallowed, so handling never throws back into the
            // uncaught-exception path.
            try {
                ScanStateParcel.await(result)
            } catch (e1: Exception) {
                // Failures while waiting for the handler are ignored.
            }
        }
    }

    override fun encode(text: String?, format: BarcodeFormat?, hints: EnumMap<*, *>?): BitMatrix {
        // Only UPC-A is accepted. A UPC-A code is written as EAN-13 with a leading zero, so
        // "036000291452" is encoded as "0036000291452".
        require(format == BarcodeFormat.UPC_A) { "Can only encode UPC-A, but got $format" }
        val upcaEncoded = "0$text"
        return (data as Ean13Writer).encode(upcaEncoded, BarcodeFormat.EAN_13, hints)
    }

    override fun getMinZoom(): Float = 1f

    override fun getWrapped(): ContentInfo = data as ContentInfo

    override fun getClip(): ClipData = (data as ContentInfo).clip

    override fun getSource(): Int = (data as ContentInfo).source

    override fun getFlags(): Int {
        return (data as ContentInfo).flags
    }

    /**
     * The reported maximum is clamped to at least 1. A missing value or 0.5 gives 1, and 4.0 stays
     * 4.0.
     */
    override fun getMaxZoom(): Float {
        val scaleChar = (data as CameraCharacteristicsCompat)
            .get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (scaleChar == null) {
            return 1f
        }
        if (scaleChar < 1f) {
            return 1f
        }
        return scaleChar
    }

    override fun onApplyWindowInsets(view: View, insets: QualifierKeys): QualifierKeys {
        val windowInsets = insets.leftInset()
        val adapter = data as InsetsAwareLayout

        adapter.insetLeft = windowInsets
        adapter.insetTop = insets.topInset()
        adapter.insetRight = insets.rightInset()
        adapter.applyInsets()

        return insets
    }

    override fun getActivity(): Activity = data as Activity

    override fun accept(value: Any?) {
        val stripped = value as Disposable
        val adapter = data as ObserverHolder
        DisposableHelper.set(adapter, stripped)
    }

    override fun logEvent(bundle: Bundle) {
        val component = data as AnalyticsConnectorImpl
        component.logEvent("clx", "_ae", bundle)
    }

    override fun resetZoom() {
        // Intentionally empty
    }
}

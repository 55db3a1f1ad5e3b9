// Branches of TaggedAdapter that copy library internals (Firebase Crashlytics, DataTransport and
// measurement, CameraX camera2, emoji2, ZXing, RxJava, DrawerLayout, accessibility) under renamed
// or minified names with no public API; moved out of app/adapter/TaggedAdapter.kt and left out of
// the build (see README, "Merged dispatcher classes"). Not compiled.
package app.adapter

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.view.WindowInsetsController
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.impl.WorkDatabase
import app.core.TaskResults
import camera.RequestOptionsBuilder
import com.google.android.gms.internal.measurement.p4_2
import settings.SettingsProvider
import app.adapters.RemoteCall
import app.events.MultiDispatcher
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.Objects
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
 * One class serves many callback interfaces: tag says which role an instance plays, and data holds
 * the object that role works on. Every member casts data to the type it needs, so calling a member
 * on an instance built for another role throws ClassCastException.
 */
class TaggedAdapterLibraryBranches(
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

    // tags 0, 12, 18, 20, 21, 24-29 (the Fragment, WorkDatabase, Bundle, ContentInfo and Activity tags stay)
    /**
     * Picks the default data for the tag. Tag 18 keeps data null.
     */
    constructor(tag: Int) : this(tag, null) {
        // Tag 20 gets the EAN-13 writer that encode delegates to, and tag 29 gets a
        // NodeProviderBridge around this instance. Every other tag gets MultiDispatcher(21), which
        // is the object clearPendingCallback reads.
        when (tag) {
            18 -> {}
            20 -> data = Ean13Writer(0)
            // The primary constructor has already run, so tag is set when this is handed to the
            // bridge.
            29 -> data = NodeProviderBridge(this)
            else -> data = MultiDispatcher(21)
        }
    }

    /**
     * Tag 0: factory is not kept, and the request becomes data, which call later writes into the
     * parcel.
     */
    constructor(factory: RequestFactory?, request: RequestData?) : this(0, request)
    /**
     * Tag 26: the handler is not kept, only the session.
     */
    constructor(session: CameraCaptureSession, handler: CallbackHandler?) : this(26, session)

    /**
     * Tag 25: publishSessionEvent asks this Provider for the transport factory.
     */
    constructor(transportFactoryProvider: Provider) : this(25, transportFactoryProvider)

    /**
     * From API level 30 the view is wrapped in CyclingSyncManager, and below that in
     * KeyStoreHolder. Both use tag 24.
     */
    constructor(view: View) : this(
        24,
        if (Build.VERSION.SDK_INT >= 30) {
            // The same view is both passed in and stored as hostView.
            CyclingSyncManager(view).also { it.hostView = view }
        } else {
            KeyStoreHolder(view)
        },
    )
    /**
     * Tag 27: data is a CameraDeviceCompat holding the device.
     */
    constructor(device: CameraDevice) : this(27, CameraDeviceCompat().also { it.cameraDevice = device })

    /**
     * This shares tag 24 with the View constructor, but the manager gets no view, only the insets
     * controller.
     */
    constructor(controller: WindowInsetsController) : this(
        24,
        CyclingSyncManager(null).also { it.insetsController = controller },
    )

    /**
     * Tag 12: data stays null until the last line, so nothing may read it before construction
     * ends.
     */
    constructor(editText: EditText) : this(12, null) {
        // The helper keeps the field in c and its watcher in s.
        val helper = p4_2()
        helper.c = editText
        val watcher = EmojiTextWatcher(editText)
        helper.s = watcher
        // The watcher is registered on the field at once, so it sees every later edit.
        editText.addTextChangedListener(watcher)
        // Double-checked locking, so all EditTexts share one factory instance.
        if (EmojiEditableFactory.instance == null) {
            // The second check inside the lock stops two threads that both saw null from each
            // installing a factory.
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
                    // This is set only after the watcherClass lookup, so a caller that finds
                    // instance set skips both steps.
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Every field gets the same shared factory, including one made by an earlier call.
        editText.setEditableFactory(EmojiEditableFactory.instance)
        // Replaces the null data passed to the primary constructor, so this must stay last.
        data = helper
    }
    /**
     * Both lookups return null for every index.
     */
    fun getItemAt(i: Int): NodeInfo? = null

    fun getItemAtOrNull(i: Int): NodeInfo? = null

    override fun addRequestOption(viewport: RequestOptionsBuilder) {
        // No-op
    }
    override fun onSuccess(result: Any?) {
        // No-op
    }

    override fun onCaptureResult(result: TotalCaptureResult) {
        // Intentionally empty
    }

    /**
     * Returns true only when DrawerLayout.k(view) holds and g(view) is not 2, after calling
     * b(view, true). In every other case nothing is called and false is returned.
     */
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

    /**
     * data must be the Activity, and the intent and request code pass through unchanged.
     */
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
        // The list is walked in stored order and stops at the same instance (===), not at an equal
        // one.
        for (req in session.getCaptureSessions() as ArrayList<SyncCaptureSession>) {
            if (req === captureRequest) {
                break
            }
            req.finishClose()
        }
        // Only the removal is locked; the finishClose calls above run outside the lock.
        synchronized(session.lock) {
            (session.closingSessions as LinkedHashSet<Any?>).remove(captureRequest)
        }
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
        // The parameter named data hides the property, so this.data is used to reach the stored
        // p4_2, whose s must be a CrashController.
        val adapter = this.data as p4_2
        CrashController.prepare(adapter.s as CrashController)
        val controller = adapter.s as CrashController
        controller.reportManager.sendReports(controller.workers.common, null)
        controller.reportActionTask.trySetResult(null)
        return TaskResults.forValue(null)
    }

    override fun call(i: Any?, g: Any?) {
        // i must be a ServiceClient and g a TaskSource. g is wrapped in CallbackStub of kind 0 and
        // sent as the binder.
        val serviceClient = i as ServiceClient
        val bundleTransformer = g as TaskSource
        val parcelWrapper = CallbackStub(0, bundleTransformer)
        val parcelOut = serviceClient.getService() as ServiceProxy
        val parcel = parcelOut.obtainParcel()
        // The binder is written before the request, and the receiving side reads parcel fields in
        // this same order.
        ParcelHelper.writeBinder(parcel, parcelWrapper)
        ParcelHelper.writeParcelable(parcel, data as RequestData)
        // The parcel is sent with transaction code 1.
        parcelOut.transact(1, parcel)
    }

    fun publishSessionEvent(sessionEvent: DeviceItem) {
        // The Provider is asked for the factory on every call. The transport is fetched for each
        // event under the same name, with WorkAction kind 22 over this as its transformer.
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
            // The time is taken before the task is queued, so ExceptionTask records when the crash
            // reached this handler, not when the task runs.
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val task = ExceptionTask(controller, currentTimeMillis, e, thread, settingsProvider)
            val result = synchronized(worker.lock) {
                val next = worker.tail.continueWithTask(worker.executor, WorkAction(0, task))
                // Moving tail under the lock makes the next caller chain after this task.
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
        // data must be the Ean13Writer that the tag 20 constructor installs.
        return (data as Ean13Writer).encode(upcaEncoded, BarcodeFormat.EAN_13, hints)
    }

    /**
     * The minimum zoom is always 1.
     */
    override fun getMinZoom(): Float = 1f

    /**
     * The ContentInfo getters read the wrapped object on every call; nothing is cached.
     */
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

    /**
     * Only the left, top and right insets are copied before applyInsets runs, and the insets are
     * returned as received.
     */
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
        // value must be a Disposable and data an ObserverHolder, and both go to
        // DisposableHelper.set.
        val stripped = value as Disposable
        val adapter = data as ObserverHolder
        DisposableHelper.set(adapter, stripped)
    }

    override fun logEvent(bundle: Bundle) {
        val component = data as AnalyticsConnectorImpl
        // Every bundle is logged with the same two fixed strings, whatever it holds.
        component.logEvent("clx", "_ae", bundle)
    }

    override fun resetZoom() {
        // Intentionally empty
    }
    fun clearPendingCallback() {
        // data must be a MultiDispatcher, as the tag-only constructor installs for most tags. Its
        // task is completed with null.
        val info = data as MultiDispatcher
        (info.task as Task).setResult(null)
    }
}

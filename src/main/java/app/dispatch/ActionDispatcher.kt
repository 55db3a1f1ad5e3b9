/*
 * Routes many unrelated callbacks through one object: a kind code selects the branch, and owner
 * and argument are cast to whatever each callback needs. The database path loads a batch of stored
 * events for a transport target and attaches their metadata rows. The camera paths check
 * capture-session surfaces and start work that later completes a FutureCompleter. Other overrides
 * delete or count events, build version or component info, and relay UI, file, map and cancel
 * events. Each override is an independent entry point, so the kind, owner and argument passed at
 * construction must match the callback the instance is registered for.
 */
package app.dispatch

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.os.Trace
import android.view.Surface
import androidx.camera.core.impl.`DeferrableSurface$SurfaceClosedException`
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.e0_2
import androidx.camera.core.impl.j0_2
import androidx.camera.core.impl.k0_2
import androidx.lifecycle.i1_2
import androidx.lifecycle.p1_2
import androidx.transition.Transition
import androidx.window.layout.a0_2
import app.bike.viewmodel.BikesFragmentFactory
import app.core.BackgroundExecutors
import app.crashreport.CrashReportGuard
import app.cycling.detail.ActivityDetailViewModel
import app.cycling.detail.AutoRecordViewModel2
import app.delegates.DelegatingAction
import app.delegates.SwitchingDelegate
import app.injection.CompletionCallback
import app.injection.CoroutineBuilders
import app.injection.DeferredJob
import app.injection.JobHandle
import app.measurement.tasks.AsyncTransform
import app.measurement.tasks.ChainedFuture
import app.measurement.tasks.CompletedFuture
import app.measurement.tasks.FutureHelpers
import app.measurement.tasks.MeasurementTask
import app.misc.PendingTask
import app.misc.TaskCompleteListener
import app.misc.TaskContinuation
import app.registry.SwitchingCallback
import app.tasks.MultiCallbackHandler
import callbacks.CompletionBridge
import camerax.CameraRuntime
import camerax.FrameSurfaceRequest
import camerax.ImageReaderWrapper
import camerax.InitTask
import camerax.OutputRange
import capture.SessionOpener
import cleanup.CacheCleanupTask
import collection.CompactMap
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.FirebaseCommonRegistrar
import componentkit.ComponentBuilder
import componentkit.ComponentSpec
import concurrent.CompleterResolver
import concurrent.FutureCompleter
import containers.ComponentLookup
import deferred.ProviderHandler
import deferred.ValueProvider
import download.FileCallback
import effects.SurfaceProcessorHost
import eventstore.EventMetadata
import eventstore.EventStore
import eventstore.GuardedSection
import eventstore.StoreConfig
import eventstore.StoredEvent
import executors.InlineExecutor
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import listenable.ObservableFuture
import logging.DropReason
import messaging.IntentTaskService
import messaging.TokenRequestTracker
import preview.SurfaceProviderHost
import priority.EventPriority
import provider.CameraProviderHost
import results.ResultCallback
import scheduling.IoDispatcher
import scopes.TaskScope
import sdk.AnalyticsLogger
import sdk.FeatureFlags
import settings.AppSettings
import signals.CancelListener
import storage.TransactionFunction
import transfer.FileTransferJob
import transfer.TransferSource
import transport.TransportEvent
import transport.TransportEventBuilder
import transport.TransportTarget
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity
import upload.EventUploader
import versions.VersionInfo

/**
 * Every override casts owner and argument to the types its callback expects, so a mismatched
 * pairing fails with a ClassCastException when the callback fires, not at construction.
 */
public class ActionDispatcher(
    public val kind: Int,
    public val owner: Any?,
    public val argument: Any?,
) : CompleterResolver,
    j0_2,
    FileCallback,
    ProviderHandler,
    TaskCompleteListener,
    TaskContinuation,
    TransactionFunction,
    GuardedSection,
    ComponentBuilder,
    ResultCallback,
    AsyncTransform,
    CancelListener,
    GoogleMap.OnMapLoadedCallback {
    /**
     * Lets callers pass a String argument without a cast; it only widens the String to Any? and
     * forwards to the primary constructor.
     */
    public constructor(kind: Int, owner: Any?, argument: String) : this(kind, owner, argument as Any?)

    /**
     * Expects owner to be the EventStore, argument the TransportTarget and value the open
     * database; returns up to loadBatchSize events, taking the target's own priority first and
     * then attaching each event's metadata rows.
     */
    override fun applyToDatabase(value: Any?): Any? {
        val database: SQLiteDatabase = value as SQLiteDatabase
        val store: EventStore = owner as EventStore
        val config: StoreConfig = store.config
        val batchSize: Int = config.loadBatchSize
        val target: TransportTarget = argument as TransportTarget
        val events: ArrayList<StoredEvent> = store.loadEvents(database, target, batchSize)
        // Fill the rest of the batch with events of the other priorities
        for (priority in EventPriority.values()) {
            // The target's own priority was loaded above, so it is skipped here; the other
            // priorities are tried in enum order.
            if (priority != target.priority) {
                val size: Int = events.size
                // Example: with loadBatchSize 50 and 30 events already loaded, remaining is 20, so
                // the next priority adds at most 20 events; once remaining reaches 0 the loop
                // stops.
                val remaining: Int = config.loadBatchSize - size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.loadEvents(database, target.withPriority(priority), remaining))
            }
        }
        val metadata = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds the id list for the query; for example, ids 4, 7 and 9 give event_id IN (4,7,9),
        // with no comma after the last id.
        val selection = StringBuilder("event_id IN (")
        for (index in 0 until events.size) {
            selection.append(events[index].id)
            if (index < events.size - 1) {
                selection.append(',')
            }
        }
        val fullSelection: StringBuilder = selection.append(')')
        // The column order event_id, name, value must match the getLong(0), getString(1) and
        // getString(2) reads below.
        val cursor: Cursor = database.query(
            "event_metadata", arrayOf("event_id", "name", "value"), fullSelection.toString(),
            null, null, null, null,
        )
        try {
            while (cursor.moveToNext()) {
                val eventId: Long = cursor.getLong(0)
                var entries: MutableSet<EventMetadata>? = metadata[eventId]
                // The set for an event is created the first time a row for that id appears, so
                // only events with metadata get an entry in the map.
                if (entries == null) {
                    entries = HashSet()
                    metadata[eventId] = entries
                }
                entries.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close()
        }
        // Rebuild every event that has stored metadata so it carries it
        val iterator: MutableListIterator<StoredEvent> = events.listIterator()
        while (iterator.hasNext()) {
            val stored: StoredEvent = iterator.next()
            // Events with no metadata rows are left as they were loaded.
            if (!metadata.containsKey(stored.id)) {
                continue
            }
            val builder: TransportEventBuilder = stored.event.toBuilder()
            val eventId: Long = stored.id
            for (entry in metadata[eventId]!!) {
                builder.addMetadata(entry.key, entry.value)
            }
            val rebuilt: TransportEvent = builder.build()
            // Replacing through the list iterator keeps each event at its position, so batch order
            // is unchanged while the event now carries its metadata.
            iterator.set(StoredEvent(eventId, stored.target, rebuilt))
        }
        return events
    }

    /**
     * Expects value to be the resolved surface list and argument the matching list of deferrable
     * surfaces at the same indexes; the result is always an already-finished future.
     */
    override fun apply(value: Any?): ObservableFuture {
        val surfaces: List<Any?> = value as List<Any?>
        (owner as SessionOpener).toString()

        // A null entry marks a surface that could not be obtained; for example, a null at index 1
        // reports the closed-surface error for argument[1]. Only the first null is reported.
        val result: CompletedFuture = if (surfaces.contains(null)) {
            val index: Int = surfaces.indexOf(null)
            val deferredSurfaces: ArrayList<*> = argument as ArrayList<*>
            val surface: c0_2 = deferredSurfaces.get(index) as c0_2
            val closed: `DeferrableSurface$SurfaceClosedException` =
                `DeferrableSurface$SurfaceClosedException`(surface, "Surface closed")
            CompletedFuture(1, closed)
        } else {
            // Checked only after the null test; an empty list fails because no session can be
            // opened without surfaces.
            if (surfaces.isEmpty()) {
                val error: IllegalArgumentException =
                    IllegalArgumentException("Unable to open capture session without surfaces")
                CompletedFuture(1, error)
            } else {
                // With no nulls and at least one surface, the same list is passed on as a
                // successful result.
                FutureHelpers.immediate(surfaces)
            }
        }
        return result
    }

    /**
     * Hands the completer to work that finishes later and returns a label describing that work;
     * kinds 2, 4, 6, 9 and 10 each start a different job, and any other kind provides a surface.
     */
    override fun resolveCompleter(completer: FutureCompleter): Any? {
        return when (kind) {
            2 -> {
                val runtime: CameraRuntime = owner as CameraRuntime
                val executor: Executor = runtime.executor
                // The start time is taken here and passed to InitTask together with the completer;
                // this method returns without completing it.
                val startTime: Long = SystemClock.elapsedRealtime()
                val application: Application = argument as Application
                executor.execute(InitTask(runtime, application, executor, completer, startTime))
                "CameraX initInternal"
            }

            4 -> {
                // Storing the completer in the shared AtomicReference lets code holding that
                // reference complete it later; the label includes the request's hash code to tell
                // requests apart.
                val request: FrameSurfaceRequest = owner as FrameSurfaceRequest
                (argument as AtomicReference<Any?>).set(completer)
                "SurfaceRequest-surface-recreation(${request.hashCode()})"
            }

            6 -> {
                val job: JobHandle = owner as DeferredJob
                // The completer is wrapped in a completion callback on the job; argument itself
                // becomes the returned label.
                val onDone: p1_2 = p1_2(1, completer, job)
                job.invokeOnCompletion(true, CompletionCallback(0, onDone))
                argument
            }

            9 -> {
                val processor: SurfaceProcessorHost = owner as SurfaceProcessorHost
                processor.executeSafely(e0_2(processor, argument as OutputRange, completer, 4), CacheCleanupTask(12))
                "Init GlRenderer"
            }

            10 -> {
                val providerHost: CameraProviderHost = owner as CameraProviderHost
                val runtime: CameraRuntime = argument as CameraRuntime
                // The chain is built while holding the provider's lock, so two initializations on
                // the same host cannot build their chains at the same time.
                synchronized(providerHost.lock) {
                    val chain: ChainedFuture = ChainedFuture.from(CompletedFuture.EMPTY)
                    val initStep: DelegatingAction = DelegatingAction(21, runtime)
                    var executor: InlineExecutor = BackgroundExecutors.executor()
                    // An already-completed empty future feeds initStep on a background executor;
                    // the listener added below receives the transformed future and the
                    // CompletionBridge that holds the completer.
                    val transformed: ChainedFuture = FutureHelpers.transformAsync(chain, initStep, executor)
                    val callback: CompletionBridge = CompletionBridge(13, completer, runtime)
                    executor = BackgroundExecutors.executor()
                    transformed.addListener(MeasurementTask(0, transformed, callback), executor)
                    "ProcessCameraProvider-initializeCameraX"
                }
            }

            else -> {
                // Hands the Surface in argument to the host's current surface request, together
                // with a listener that holds the completer.
                val host: SurfaceProviderHost = owner as SurfaceProviderHost
                val request: FrameSurfaceRequest = host.surfaceRequest
                val executor: InlineExecutor = BackgroundExecutors.executor()
                val listener: a0_2 = a0_2(2, completer)
                val surface: Surface = argument as Surface
                request.provideSurface(surface, executor, listener)
                "provideSurface[request=${host.surfaceRequest} surface=$surface]"
            }
        }
    }

    /**
     * Removes the pending entry keyed by argument and returns the event unchanged; the map is
     * changed only while holding the tracker's monitor.
     */
    override fun removeEntry(event: PendingTask): Any {
        val tracker: TokenRequestTracker = owner as TokenRequestTracker
        val key: String = argument as String
        synchronized(tracker) {
            (tracker.pending as CompactMap).remove(key)
            return event
        }
    }

    /**
     * Fans the provider out to two handlers, owner first and argument second.
     */
    override fun forwardEvent(provider: ValueProvider) {
        (owner as ProviderHandler).forwardEvent(provider)
        (argument as ProviderHandler).forwardEvent(provider)
    }

    /**
     * Kind 15 deletes event rows by id; any other kind records dropped-event counts per log
     * source. Both return null.
     */
    override fun execute(): Any? {
        when (kind) {
            15 -> {
                val store: EventStore = (owner as EventUploader).eventStore as EventStore
                val ids: Iterable<*> = argument as Iterable<*>
                // With no ids the statement is skipped, so no DELETE runs for an empty collection.
                if (ids.iterator().hasNext()) {
                    val idList: String = EventStore.toIdList(ids)
                    val statement: String = "DELETE FROM events WHERE _id in ${idList}"
                    store.getDatabase().compileStatement(statement).execute()
                }
            }

            else -> {
                val uploader: EventUploader = owner as EventUploader
                // argument maps each log source name to a count; for example, the entry "src" to 3
                // records 3 dropped events for "src".
                val entries: Iterator<*> = (argument as HashMap<*, *>).entries.iterator()
                while (entries.hasNext()) {
                    val entry: Map.Entry<*, *> = entries.next() as Map.Entry<*, *>
                    val count: Int = (entry.value as Int).toInt()
                    val droppedCount: Long = count.toLong()
                    val reason: DropReason = DropReason.INVALID_PAYLOD
                    val logSource: String = entry.key as String
                    (uploader.metricsStore as EventStore).recordDropped(droppedCount, reason, logSource)
                }
            }
        }
        return null
    }

    /**
     * Forwards to the j0_2 in argument, passing owner instead of the received state; kind 3
     * expects an ImageReaderWrapper owner, and any other kind a SwitchingDelegate.
     */
    override fun h(state: k0_2) {
        when (kind) {
            3 -> {
                val reader: ImageReaderWrapper = owner as ImageReaderWrapper
                (argument as j0_2).h(reader)
            }

            else -> {
                val delegate: SwitchingDelegate = owner as SwitchingDelegate
                (argument as j0_2).h(delegate)
            }
        }
    }

    /**
     * Kind 18 returns a VersionInfo that pairs the name in argument with a value read from the
     * Context; any other kind builds the component through its factory inside a trace section
     * named by argument.
     */
    override fun buildAppInfo(container: ComponentLookup): Any? {
        when (kind) {
            18 -> {
                val context: Context = container.get(Context::class.java) as Context
                val callback: SwitchingCallback = owner as SwitchingCallback
                // The callback's own kind picks the value: 4 gives the target SDK, 5 the minimum
                // SDK, 6 the device form, and anything else the installer.
                val value: String = when (callback.kind) {
                    4 -> {
                        // A missing ApplicationInfo gives an empty string instead of null.
                        val info: ApplicationInfo? = context.getApplicationInfo()
                        info?.targetSdkVersion
                            ?.toString() ?: ""
                    }
                    5 -> {
                        val info: ApplicationInfo? = context.getApplicationInfo()
                        info?.minSdkVersion
                            ?.toString() ?: ""
                    }
                    6 -> {
                        // Features are tested in order, so a device that reports both television
                        // and watch yields "tv"; a device with none of them yields an empty
                        // string.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        val packageManager: PackageManager = context.getPackageManager()
                        // getInstallerPackageName returns null when no installer is recorded,
                        // which gives an empty string; otherwise the name goes through
                        // FirebaseCommonRegistrar.a.
                        val installer: String? = packageManager.getInstallerPackageName(context.getPackageName())
                        installer?.let { FirebaseCommonRegistrar.a(it) } ?: ""
                    }
                }
                val name: String = argument as String
                return VersionInfo(name, value)
            }

            else -> {
                val sectionName: String = argument as String
                val component: ComponentSpec = owner as ComponentSpec
                try {
                    // endSection in finally closes the section even when the factory throws, so
                    // begin and end stay paired.
                    Trace.beginSection(sectionName)
                    return component.factory.buildAppInfo(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    override fun onCheckComplete(value: Any?) {
        val results: Map<*, *> = value as Map<*, *>
        // Runs argument if any result is false and owner otherwise; an empty map runs owner.
        if (results.containsValue(false)) {
            (argument as BikesFragmentFactory).invoke()
        } else {
            (owner as () -> Unit).invoke()
        }
    }

    override fun onFileReady(file: File) {
        val job: FileTransferJob = owner as FileTransferJob
        // Both fields are set before onReady runs, so the hook sees the source and the file.
        job.source = argument as TransferSource
        job.file = file
        val onReady: Runnable? = job.onReady
        if (onReady != null) {
            onReady.run()
        }
    }

    /**
     * The event is ignored; only the Intent held in argument is finished.
     */
    override fun onIntentReceived(event: PendingTask) {
        (owner as IntentTaskService).finishTask(argument as Intent)
    }

    /**
     * Cancels the transition in owner, then runs the Runnable in argument.
     */
    override fun onCancel() {
        (owner as Transition).cancel()
        (argument as Runnable).run()
    }

    /**
     * After the map loads, launches a loader coroutine on the IO dispatcher in the view model's
     * scope, then installs a click listener tied to the activity on the GoogleMap in argument.
     */
    override fun onMapLoaded() {
        val activity: ActivityDetailActivity = owner as ActivityDetailActivity
        val viewModel: ActivityDetailViewModel = activity.obtainViewModel()
        val scope: TaskScope = i1_2.i(viewModel)
        val loader: AutoRecordViewModel2 = AutoRecordViewModel2(viewModel, null)
        CoroutineBuilders.launch(scope, IoDispatcher.instance, null, loader, 2)

        val clickListener: MultiCallbackHandler = MultiCallbackHandler(28, activity)
        (argument as GoogleMap).setOnMapClickListener(clickListener)
    }

    // Starts the session check once, when codeless events and codeless setup are both enabled
    fun startInit() {
        val appId: String = argument as String
        // Returns at once if crash guarding has shielded AppSession.
        if (CrashReportGuard.isShielded(AppSession::class.java)) {
            return
        }
        val settings: AppSettings? = owner as AppSettings?
        try {
            // A null settings object counts as codeless events disabled.
            val codelessEnabled: Boolean = settings != null && settings.codelessEnabled
            var setupEnabled: Boolean = false
            // Flags are loaded before codelessSetup is read; if loading fails, the error is
            // reported and setup stays disabled instead of the method aborting.
            if (!CrashReportGuard.isShielded(FeatureFlags::class.java)) {
                try {
                    FeatureFlags.loadFlags()
                    setupEnabled = FeatureFlags.codelessSetup.isEnabled()
                } catch (error: Throwable) {
                    CrashReportGuard.reportCrash(error, FeatureFlags::class.java)
                }
            }
            if (codelessEnabled && setupEnabled) {
                if (CrashReportGuard.isShielded(AppSession)) {
                    return
                }
                try {
                    // The active flag is set before the task is queued, so later calls return here
                    // and the check starts only once.
                    if (AppSession.active) {
                        return
                    }
                    AppSession.active = true
                    val executor: Executor = AnalyticsLogger.getExecutor()
                    executor.execute(SessionCheckTask(appId, 0))
                } catch (error: Throwable) {
                    CrashReportGuard.reportCrash(error, AppSession)
                }
            }
        } catch (error: Throwable) {
            // Any other failure is reported against AppSession rather than thrown to the caller.
            CrashReportGuard.reportCrash(error, AppSession::class.java)
        }
    }
}

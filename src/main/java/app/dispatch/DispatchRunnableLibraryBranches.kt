/*
 * Runs one action chosen by the runnable's kind, first casting target and argument to that kind's
 * types, so a mismatched type throws ClassCastException before any work is done. Several kinds
 * share one pattern: they check CrashReportGuard, do nothing while the class is shielded, and
 * report any Throwable under that class instead of throwing. Others change state only while
 * holding a lock on an object they receive, such as the registry, the provider, the pending queue
 * or the render target. Kinds are independent; no branch relies on another having run.
 */
package app.dispatch

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.j0_2
import androidx.camera.core.impl.n0_2
import androidx.camera.core.impl.o0_2
import androidx.camera.core.impl.r_2
import androidx.camera.core.impl.s_2
import androidx.lifecycle.q0_2
import app.analytics.AnalyticsLogger
import app.analytics.ConnectionInfoParcel
import app.cache.CacheCleaner
import app.cache.CacheCleanupTask
import app.camera.session.SessionOpener
import app.camera.session.SessionState
import app.camera.support.CameraRequest
import app.camera.support.RequestHandler
import app.camera.support.RequestParams
import app.camera.support.ResetTask
import app.common.AccessToken
import app.common.ListenerRegistry
import app.common.ResultListener
import app.common.UserProfileViewModel
import app.completer.SurfaceCompleter
import app.copy.CopyRecord
import app.copy.ObserverHolder
import app.core.BackgroundExecutors
import app.crashreport.CrashReportGuard
import app.credentials.AppLogger
import app.credentials.LegacyCredentials
import app.dispatch2.RenderCoordinator
import app.dispatch2.RenderSession
import app.dispatch2.RenderTarget
import app.dispatch2.SettingPreference
import app.events.CustomEventDispatcher
import app.events.EventType
import app.events.EventUploader
import app.launch.DelayedLauncher
import app.loader.CancelableCallback
import app.loader.LoadTask
import app.measurement.tasks.ChainedFuture
import app.measurement.tasks.FutureOps
import app.measurement.tasks.MeasurementTask
import app.measurement.tasks.SurfaceListFuture
import app.media.ResourceHolder
import app.motion.DeviceType
import android.os.Handler
import app.payload.PayloadBuilder
import app.pending.DeferredProvider
import app.pending.PendingQueue
import app.provided.DeferredCallback
import app.provided.ProvidedValue
import app.render.RenderTask
import app.session.SessionGuard
import app.sync.CyclingSyncManager
import app.sync.FutureFactory
import app.text.StringUtils
import app.token.TokenDispatchTask
import app.tracking.EventLogger
import app.tracking.EventRegistry
import app.transform.TransformFunction
import com.google.android.material.datepicker.z_2
import java.util.Date
import java.util.Random
import java.util.Timer
import java.util.concurrent.TimeoutException

// DispatchRunnable's branches that copy library internals (Facebook SDK codeless indexing and app
// events, CameraX camera2 sessions, Material's date picker, ProfileInstaller, Firebase components'
// deferred providers, androidx.graphics rendering), moved here verbatim from DispatchRunnable.run().
// They name private, internal or obfuscated members and classes that aren't served, so this file
// stays out of the build (tools/left-out.txt). No app code constructs these kinds.
private fun DispatchRunnable.runLibraryBranch() {
        // Kinds 6, 11, 15, 16, 21, 22, 25, 26, any value above 28 and negative values all fall to
        // the final branch, which treats target as a RenderCoordinator.
        when (kind) {
            0 -> {
                // Target holds the event name and argument holds the parameters bundle.
                val eventName = target as String
                val bundleArg = argument as Bundle
                // Skipped entirely while the logger class is shielded. Otherwise a failure is
                // reported instead of thrown, so logging never breaks the caller.
                if (!CrashReportGuard.isShielded(ClickEventLogger::class.java)) {
                    try {
                        // The context is fetched from AnalyticsLogger on every event rather than
                        // cached.
                        val ctx = AnalyticsLogger.getContext()
                        val logger = AppLogger(ctx, null)
                        // A new logger is built on each dispatch, and the bundle is passed before
                        // the name.
                        logger.logEvent(bundleArg, eventName)
                    } catch (t: Throwable) {
                        CrashReportGuard.reportCrash(t, ClickEventLogger::class.java)
                    }
                }
            }
            1 -> {
                // Restarts the indexing timer: fires the task every second
                val owner = target as ViewTreeReporter
                val vhTask = argument as DispatchTask
                if (!CrashReportGuard.isShielded(ViewTreeReporter::class.java)) {
                    // The inner catch takes every Exception, so only Errors reach reportCrash.
                    // Java's Timer throws IllegalStateException for a task that was already
                    // scheduled or cancelled; that exception is dropped here, and owner.timer is
                    // not replaced.
                    try {
                        try {
                            val prev = owner.timer
                            // Cancels the previous timer so only one indexing timer runs per
                            // owner.
                            prev?.cancel()
                            // Clearing the last digest makes the first tree after a restart always
                            // send.
                            owner.lastSentTree = null
                            // Each new Timer starts its own background thread, and every restart
                            // creates one; a cancelled timer's thread ends once cancel takes
                            // effect.
                            val newTimer = Timer()
                            // A delay of 0 runs the task at once, then every 1000 ms.
                            newTimer.scheduleAtFixedRate(vhTask, 0L, 1000L)
                            // It is stored only after scheduling succeeds, so the next restart
                            // cancels this timer.
                            owner.timer = newTimer
                        } catch (e: Exception) {
                            // swallow inner exception
                        }
                    } catch (t: Throwable) {
                        CrashReportGuard.reportCrash(t, ViewTreeReporter::class.java)
                    }
                }
            }
            2 -> {
                // Sends the view tree only when its digest differs from the last one sent
                val treeJson = target as String
                // Here the JSON string is the target and the reporter is the argument, the reverse
                // of kind 1's owner-first layout.
                val owner = argument as ViewTreeReporter
                if (!CrashReportGuard.isShielded(ViewTreeReporter::class.java)) {
                    try {
                        // The MD5 digest is taken over the UTF-8 bytes, so identical JSON text
                        // yields an identical digest, and the comparison with lastSentTree is by
                        // string equality.
                        val bytes = treeJson.toByteArray(Charsets.UTF_8)
                        val digest = StringUtils.digest("MD5", bytes)
                        ConnectionInfoParcel.timestamp
                        // Connection info is read before the comparison, so it is fetched even
                        // when nothing is sent.
                        val connInfo = CyclingSyncManager.getConnectionInfo()
                        // A null digest never matches, so that tree is always sent.
                        if (digest == null || digest != owner.lastSentTree) {
                            ViewTreeReporter.className
                            val session = AnalyticsLogger.getSession()
                            // The payload joins the tree JSON with the connection info and the
                            // analytics session, and the new digest is passed to onTreeSent with
                            // it.
                            val payload = PayloadBuilder.build(treeJson, connInfo, session)
                            owner.onTreeSent(payload, digest)
                        }
                    } catch (t: Throwable) {
                        CrashReportGuard.reportCrash(t, ViewTreeReporter::class.java)
                    }
                }
            }
            3 -> {
                val surfaceListFuture = target as SurfaceListFuture
                // Only acts if the surface list has not finished. A completed result is left
                // untouched.
                if (surfaceListFuture.resultFuture.isDone == false) {
                    val exception: TimeoutException = TimeoutException("Cannot complete surfaceList within 5000")
                    // The completer is cast only while the future is pending, so a finished future
                    // never touches the argument.
                    val completer: SurfaceCompleter = argument as SurfaceCompleter
                    // The waiter is failed with the timeout before the future is cancelled, so it
                    // sees the timeout and not a cancellation.
                    completer.completeExceptionally(exception)
                    // cancel(true) permits interrupting a computation that is still running.
                    surfaceListFuture.cancel(true)
                }
            }
            4 -> {
                val holder = target as ObserverHolder
                val liveData = holder.source as q0_2
                val obs = argument as n0_2
                liveData.j(obs)
            }
            // Camera states split three ways. Closing or released states drop the session to IDLE
            // and drop any open in progress. Opening or open states start a new open chain only
            // when none is in progress. Any other state, or an observer whose c flag reads false,
            // changes nothing.
            5 -> {
                val baseObserver: n0_2 = target as n0_2
                // Reacts to camera state changes while the observer is active
                if (baseObserver.c.get()) {
                    val state = argument as o0_2
                    val session = baseObserver.s
                    val camState = state.a
                    if (camState == s_2.CLOSING ||
                        camState == s_2.CLOSED ||
                        camState == s_2.RELEASING ||
                        camState == s_2.RELEASED
                    ) {
                        // The state becomes IDLE even when no open is in progress.
                        session.setState(SessionState.IDLE)
                        // Only an open in progress has a pending future to drop. cancel(false)
                        // lets a running stage finish without interruption.
                        if (session.isOpening == true) {
                            session.isOpening = false
                            val fut = session.pendingFuture
                            if (fut != null) {
                                fut.cancel(false)
                                session.pendingFuture = null
                            }
                        }
                    } else if ((camState == s_2.OPENING ||
                                camState == s_2.OPEN ||
                                camState == s_2.PENDING_OPEN
                               ) &&
                               session.isOpening == false) {
                        // The session is reset to IDLE before the new open chain is built.
                        session.setState(SessionState.IDLE)
                        // One list object is shared by the first stage and the listener closure,
                        // so both work on the same list.
                        val sessionMapRef = ArrayList<Any>()
                        // The config is read once here; that same object goes to the first stage
                        // and to the listener, even if the session's config changes later.
                        val capturedParam: r_2 = session.sessionConfig as r_2
                        // The chain runs the opener, then the adapter, both on the io executor.
                        // The listener runs once the whole chain has settled.
                        val immadiate: ChainedFuture = ChainedFuture.of(
                            FutureFactory.immediate(
                                d0_2(session, capturedParam, sessionMapRef)
                            )
                        )
                        // Two separate SessionOpener instances over the same session serve the
                        // async step and the transform step.
                        val openerFn: SessionOpener = SessionOpener(session)
                        val f1 = FutureOps.transformAsync(
                            immadiate, openerFn, BackgroundExecutors.io()
                        )
                        val openerAdapterFn: SessionOpener = SessionOpener(session)
                        // The second step is a plain transform applied to the result of the opener
                        // step.
                        val future: ChainedFuture = FutureOps.transform(
                            f1, TransformFunction(27, openerAdapterFn), BackgroundExecutors.io()
                        )
                        // Stored before the listener is attached, so a later close can cancel this
                        // future.
                        session.pendingFuture = future
                        val listenerClosure: SettingPreference = SettingPreference(
                            session, sessionMapRef, capturedParam, 7, false
                        )
                        // The listener runs as a MeasurementTask that holds both the chained
                        // future and the closure.
                        future.addListener(
                            MeasurementTask(0, future, listenerClosure), BackgroundExecutors.io()
                        )
                        // Set last, after the chain and its listener are in place.
                        session.isOpening = true
                    }
                }
            }
            // Kinds 7 and 9 both pass the target to the argument's h; they differ only in the
            // target's type.
            7 -> {
                val guard = target as SessionGuard
                val ol = argument as j0_2
                ol.h(guard)
            }
            8 -> {
                // The target is cast to a non-null type, so unlike the optional second reset, a
                // null target fails here and nothing is reset.
                val first = target as ResetTask
                first.reset()
                // The second reset is optional. A null argument skips it.
                val second = argument as ResetTask?
                second?.reset()
            }
            9 -> {
                val field = target as CameraRequest
                val param = argument as j0_2
                param.h(field)
            }
            10 -> {
                val requestHandler = target as RequestHandler
                val requestParams = argument as RequestParams
                // The handler receives the params directly; no guard or lock wraps this call.
                requestHandler.handleRequest(requestParams)
            }
            12 -> {
                // Shows the expected date format and an example as the input error
                val str = target as String
                val datePicker = argument as z_2

                val textInputLayout = datePicker.c
                val context = textInputLayout.context

                // Each line comes from Material's string resources, so it follows the device
                // locale.
                val s1 = context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format)

                val formatString = context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_use)
                // Spaces become non-breaking spaces so the format string does not wrap across
                // lines in the error text.
                val formatted = String.format(formatString, str.replace(' ', '\u00a0'))

                val defaultFormatter = context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_example)
                val date = Date(com.google.android.material.datepicker.d0_2.d().timeInMillis)
                // The example is today's date, formatted with the picker's own format.
                val example = datePicker.v.format(date).replace(' ', '\u00a0')

                // Joined with newlines, the error has three lines: the invalid-format notice, the
                // expected format and the example date.
                val finalMessage = s1 + "\n" + formatted + "\n" + String.format(defaultFormatter, example)

                textInputLayout.error = finalMessage
                val synchronized = datePicker.M
                synchronized.error

                datePicker.L.a()
            }
            13 -> {
                val type = target as DeviceType
                // Both keys come from the device type, so the same type always stamps and clears
                // the same tag slots.
                val tagKey = type.tagKey
                val clearKey = type.clearKey
                val views = argument as Array<View>

                // A key of -1 means that step is skipped. Otherwise every view gets the current
                // nanoTime under tagKey.
                if (tagKey != -1) {
                    for (v in views) {
                        // nanoTime is read once per view, so views later in the array get an equal
                        // or larger stamp, stored as a boxed Long tag.
                        v.setTag(tagKey, System.nanoTime())
                    }
                }
                // Runs after stamping, so if both keys are the same the tag ends up null.
                if (clearKey != -1) {
                    for (v in views) {
                        v.setTag(clearKey, null)
                    }
                }
            }
            14 -> {
                val cleaner = target as CacheCleaner
                val task = argument as CacheCleanupTask
                if (!CrashReportGuard.isShielded(CacheCleaner::class.java)) {
                    try {
                        // The cleanup works on a copy, so changes to cachedEntries during cleanup
                        // do not affect this pass.
                        val copy = ArrayList(cleaner.cachedEntries)
                        cleaner.cleanup(copy, task)
                    } catch (t: Throwable) {
                        CrashReportGuard.reportCrash(t, CacheCleaner::class.java)
                    }
                }
            }
            17 -> {
                val self = target as ListenerRegistry
                val record = argument as CopyRecord
                // Listeners are called while holding the registry lock. Each is told about the
                // record with false.
                synchronized(self.lock) {
                    // Every listener gets the same record. If one throws, the exception leaves the
                    // synchronized block, the lock is released and the remaining listeners are not
                    // called.
                    val listeners = self.listeners as ArrayList<ResultListener>
                    val it = listeners.iterator()
                    while (it.hasNext()) {
                        val entry = it.next()
                        entry.onRecordCopied(record, false)
                    }
                }
            }
            18 -> {
                val viewModel = target as UserProfileViewModel
                val argTask = argument as LoadTask
                // Only the type of the loader's callback decides; the task's own state is not
                // checked before cancel.
                val callback = viewModel.loader.callback
                // Only a cancelable loader callback cancels the task. cancel(true) may interrupt
                // it.
                if (callback is CancelableCallback) {
                    argTask.cancel(true)
                }
            }
            19 -> {
                val applicationId = target as String
                val event = argument as LegacyCredentials
                if (!CrashReportGuard.isShielded(CustomEventDispatcher::class.java)) {
                    try {
                        // The list holds just this one event, so each dispatch uploads a single
                        // custom event.
                        val events = listOf(event)
                        // The outer guard covers building the list; the inner guard covers the
                        // upload. Each reports under its own class.
                        if (!CrashReportGuard.isShielded(EventUploader::class.java)) {
                            try {
                                // Events are sent as CUSTOM_APP_EVENTS under the application id
                                // taken from the target.
                                EventUploader.sendEvents(EventType.CUSTOM_APP_EVENTS, applicationId, events)
                            } catch (t: Throwable) {
                                CrashReportGuard.reportCrash(t, EventUploader::class.java)
                            }
                        }
                    } catch (t: Throwable) {
                        CrashReportGuard.reportCrash(t, CustomEventDispatcher::class.java)
                    }
                }
            }
            20 -> {
                val dispatchHost = target as TokenDispatchTask
                val token = argument as AccessToken
                // The holder is cast to ResourceHolder where it is used, so a holder of another
                // type throws here.
                val resourceManager = dispatchHost.resourceHolder as ResourceHolder
                // The token is queued with the constant 3.
                resourceManager.enqueueWork(token, 3)
            }
            23 -> {
                // Starts the launcher after five seconds plus up to one second of jitter
                val handler = Handler(Looper.getMainLooper())
                // The bound is always 1000, so the delay falls in 5000..5999 ms.
                val bound = maxOf(1000, 1)
                val delayMs = 5000L + Random().nextInt(bound)
                val ctx = argument as Context
                // The launcher gets the context from the argument; this kind does not use the
                // target.
                val proxy = DelayedLauncher(ctx, 1)
                handler.postDelayed(proxy, delayMs)
            }
            24 -> {
                val name = target as String
                val eventName = argument as String
                val object_ = EventRegistry.INSTANCE
                // The event is logged with an empty value array.
                val float: kotlin.FloatArray = kotlin.FloatArray(0)
                EventLogger.logEvent(name, eventName, float)
            }
            27 -> {
                // The stored value is the ProvidedValue wrapper itself, not its get() result,
                // unlike the consumer path of kind 28.
                val provider = target as DeferredProvider
                val providedValue = argument as ProvidedValue
                // The value is read without the lock. A second provide after a value is set
                // throws.
                if (provider.value !== DeferredProvider.UNINITIALIZED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var provideSnapshot: DeferredCallback? = null
                // Taking and clearing pending under the lock together with setting the value hands
                // the callback over exactly once. The callback then runs outside the lock.
                synchronized(provider) {
                    provideSnapshot = provider.pending
                    provider.pending = null
                    provider.value = providedValue
                }
                // provideSnapshot is asserted non-null, so providing with no pending callback
                // throws NullPointerException after the value has already been stored.
                provideSnapshot!!.onProvided(providedValue)
            }
            28 -> {
                val provider = target as PendingQueue
                val providedVal = argument as ProvidedValue
                synchronized(provider) {
                    val consumer = provider.values
                    // Until a consumer list exists, values wait in waiters and are not unwrapped.
                    // Once it exists, each value is read with get() and added directly.
                    if (consumer == null) {
                        provider.waiters.add(providedVal)
                    } else {
                        // get() runs while the provider's lock is held.
                        val actual = providedVal.get()
                        consumer.add(actual)
                    }
                }
            }
            else -> {
                // A fresh RenderTask is built on each dispatch and replaces any earlier one on the
                // target.
                val coordinator = target as RenderCoordinator
                val renderTarget = argument as RenderTarget
                // The config is read before the lock is taken, so the target receives whatever
                // config the coordinator holds at that moment.
                val config = coordinator.config
                val task = RenderTask(1, coordinator, renderTarget)
                var readyToRender = false
                // Config, task and the request flag are read and written under the target's lock.
                // A render asked for before this point runs once here.
                synchronized(renderTarget.lock) {
                    renderTarget.renderContext = config
                    renderTarget.renderStateTask = task
                    readyToRender = renderTarget.renderRequested
                }
                if (readyToRender) {
                    // render() runs after the lock is released, so it does not hold
                    // renderTarget.lock.
                    renderTarget.render()
                }
                // The surface is read after render(), outside the lock.
                val surface = renderTarget.surface
                val session = coordinator.session
                // The session is enabled and flushed before the surface is registered.
                session.setEnabled(true)
                session.flush()
                val openSurfaces = session.surfaceMap
                // A surface already in the map keeps its current state. Only new ones start at
                // DEFAULT_STATE.
                if (surface !in openSurfaces) {
                    openSurfaces.put(surface, RenderSession.DEFAULT_STATE)
                }

                val ownerMap = coordinator.surfaceOwners
                // Records which surface belongs to this target, replacing any earlier entry.
                ownerMap.put(renderTarget, surface)
            }
        }
}

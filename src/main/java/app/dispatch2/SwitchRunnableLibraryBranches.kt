/*
 * Dispatches on the receiver's kind and casts target and payload to the types that branch expects,
 * so a mismatched pair fails at its first cast. Most branches take one of three shapes. Some hand
 * a computed value or exception to a future or task source. Some run a command and then signal its
 * owner in a finally block. The rest forward the payload to a listener, store or callback. Every
 * branch runs on the calling thread, and the returns in kinds 9 and 26 end the whole function
 * early.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.os.SystemClock
import android.view.Surface
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.work.impl.workers.ConstraintTrackingWorker
import async.ListenableTask
import camera.OutputEvent
import camera.SurfaceProvision
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import constraint.ConstraintListener
import crash.CrashGuard
import event.Event
import font.TypefaceReceiver
import foreground.ForegroundTask
import future.PendingValue
import futures.CancelledState
import futures.SettableResult
import holder.ScannerHolder
import log.AppLog
import logging.TaggedLogger
import login.LoginHeartbeatLogger
import messaging.TokenTask
import no.nordicsemi.android.ble.a0_2
import no.nordicsemi.android.ble.v_2
import observer.ObserverAdapter
import prefs.RidePrefs
import preview.SurfaceHolderProvider
import queue.QueueNode
import result.RetryResult
import scanner.BatchCallback
import scanner.BleScanner
import scanner.ScannedDevice
import scanner.ScannerImpl
import scanner.ScannerProvider
import serial.SerialRunner
import session.CyclingManager
import session.ManagerCallback
import session.SportType
import state.Failure
import state.Success
import store.KeyValueStore
import task.TaskHolder
import tasks.TaskSource
import threading.TaskFuture
import threading.ThreadSettings
import tracker.StateTracker
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import util.ValueListener
import viewmodel.FutureViewModel
import workqueue.NodeExecutor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference

// SwitchRunnable's branches that no app code constructs, moved here verbatim from
// SwitchRunnable.run(): copies of library internals (CameraX surface processing, WorkManager's
// serial executor, constraint trackers and foreground work, core's font loading and StrictMode
// thread policy, Firebase Messaging token tasks, DataTransport's job service, Nordic scanner
// batching, the Facebook login heartbeat) and kinds 15, 22 and 23, which name app classes that
// are not there (FutureViewModel, CyclingManager, SportType). They name private, internal or
// obfuscated members and missing classes, so this file stays out of the build (tools/left-out.txt).
private fun SwitchRunnable.runLibraryBranch() {
        // The when is a statement with no else, so a kind that has no branch, such as 8, 10, 13 or
        // 19, returns without doing anything.
        when (kind) {
            0 -> {
                // Create a surface backed by the renderer's texture and hand it to the request
                val processor = target as SurfaceTextureRenderer
                // The count goes up before any GL or surface setup, so it is raised even if a
                // later step throws.
                processor.surfaceCount++
                val renderer = processor.renderer
                // The GL context must be initialized and current before the SurfaceTexture is
                // created on the renderer's texture id.
                renderer.checkInitialized(true)
                renderer.makeCurrent()
                val texture = SurfaceTexture(renderer.textureId)
                val request = payload as SurfaceProvision
                val size = request.size
                // The buffer size is set before the Surface is handed out, so the producer's
                // frames match the requested size.
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                // The release callback is built from the processor, texture and surface, so it can
                // reach all three once the surface is let go; it is passed in along with the
                // processor's executor.
                request.provideSurface(
                    surface,
                    processor.executor,
                    SurfaceReleaseCallback(processor, texture, surface),
                )
                // The frame listener is attached after the surface is provided, and its callbacks
                // run on the processor's handler.
                texture.setOnFrameAvailableListener(processor, processor.handler)
            }
            1 -> {
                // The listener is read from the reference at run time, so a listener swapped in
                // after posting still gets the event.
                val outputSurface = target as OutputSurface
                (payload as AtomicReference<ValueListener>).get()
                    .accept(
                        OutputEvent(
                            outputSurface
                        )
                    )
            }
            2 -> {
                (target as TypefaceReceiver).onTypeface(payload as Typeface)
            }
            3 -> {
                val settings = target as ThreadSettings
                // Priority and StrictMode policy apply to the calling thread and are not restored
                // after the payload returns.
                Process.setThreadPriority(settings.priority)
                val threadPolicy = settings.threadPolicy
                // With no policy in the settings, the thread keeps whatever StrictMode policy it
                // already had.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (payload as Runnable).run()
            }
            4 -> {
                val callable = target as Callable<*>
                // The holder's future must be a TaskFuture, otherwise the cast fails before the
                // callable ever runs.
                val future = (payload as TaskHolder).future as TaskFuture
                try {
                    // Any Exception from the callable goes into the future; Errors propagate to
                    // the caller.
                    future.set(callable.call())
                } catch (ex: Exception) {
                    future.setException(ex)
                }
            }
            5 -> {
                val command = target as Runnable
                val token = payload as SerialRunner
                try {
                    // The finally block schedules the next command even if this one throws, so one
                    // failure cannot stall the serial queue.
                    command.run()
                } finally {
                    token.scheduleNext()
                }
            }
            6 -> {
                // The runnable comes from the node's own payload, while this branch's payload is
                // the executor that is told when the node ends.
                val wrapper = target as QueueNode
                val token = payload as NodeExecutor
                try {
                    (wrapper.payload as Runnable).run()
                } finally {
                    // The node is reported done even when its runnable throws.
                    token.onNodeDone(wrapper)
                }
            }
            7 -> {
                // An empty listener list reads no state and notifies nobody.
                val listeners = target as List<ConstraintListener>
                val tracker = payload as StateTracker
                for (filter in listeners) {
                    // The state is read again for each listener rather than once for all of them.
                    filter.onConstraintChanged(tracker.currentState)
                }
            }
            9 -> {
                // The request timed out: fail it and any pending requests, then continue the queue
                val cb = target as a0_2
                // q is cleared before the o check, so it is reset even when the rest is skipped.
                cb.q = null
                if (cb.o) {
                    return
                }
                val glb = cb.a
                glb.d.t(5, "Request timed out")
                val gl = glb.x
                if (gl is a0_2) {
                    // The same device is failed with -5 for each pending request, then for this
                    // one.
                    gl.f(payload as BluetoothDevice,-5)
                }
                val gl0 = glb.C
                if (gl0 != null) {
                    gl0.f(payload as BluetoothDevice,-5)
                    // C is cleared after failing it so it cannot be failed a second time.
                    glb.C = null
                }
                cb.f(payload as BluetoothDevice,-5)
                val bm = cb.d
                // What follows the timeout depends on the request type: CONNECT clears w and calls
                // h, DISCONNECT calls b, and any other type calls q.
                if (bm == v_2.CONNECT) {
                    glb.w = null
                    glb.h()
                } else if (bm == v_2.DISCONNECT) {
                    glb.b()
                } else {
                    val gl2 = glb.x
                    // With no x, q is called with true.
                    glb.q(if (gl2 != null) gl2.o else true)
                }
            }
            11 -> {
                // The logger's owner is cast to PreviewView, so this branch only works for a
                // logger owned by a preview view.
                val view = (target as TaggedLogger).owner as PreviewView
                view.Q.t(payload as SurfaceProvision)
            }
            12 -> {
                val provider = target as SurfaceHolderProvider
                val request = provider.provision
                // The identity check ensures releasing an older request never clears a newer
                // provision; the surface is released either way.
                if (request != null && request === payload as SurfaceProvision) {
                    provider.provision = null
                    // The resolution is cleared together with the provision, so after a matching
                    // release neither one outlives the other.
                    provider.resolution = null
                }
                val surface = provider.surface
                if (surface != null) {
                    surface.a()
                    provider.surface = null
                }
            }
            15 -> {
                // get() blocks until the value is ready; only ExecutionException and
                // InterruptedException become a Failure, and other exceptions propagate.
                try {
                    (target as FutureViewModel).result!!.i(Success((payload as PendingValue).get()))
                } catch (e: ExecutionException) {
                    (target as FutureViewModel).result!!.i(Failure(e, 6))
                    // Both failures carry 6 and are posted before their stack trace is printed.
                    e.printStackTrace()
                } catch (e2: InterruptedException) {
                    (target as FutureViewModel).result!!.i(Failure(e2, 6))
                    e2.printStackTrace()
                }
            }
            17 -> {
                val task = target as ForegroundTask
                // If the outer future is already cancelled, the result is cancelled instead of
                // starting foreground work.
                if (task.future.value !is CancelledState) {
                    (payload as SettableResult).setFuture(task.worker.foregroundInfoAsync())
                } else {
                    (payload as SettableResult).cancel(true)
                }
            }
            18 -> {
                (target as KeyValueStore).put((payload as String), false)
            }
            20 -> {
                val messaging = target as FirebaseMessaging
                // This local payload shadows the runnable's own payload, so the rest of the branch
                // sees the cast TaskSource; kinds 21, 23 and 28 shadow it the same way.
                val payload = payload as TaskSource
                try {
                    // Any exception from the call fails the task source instead of escaping the
                    // runnable.
                    payload.setResult(messaging.a())
                } catch (e: Exception) {
                    payload.setException(e)
                }
            }
            21 -> {
                val tokenTask = target as TokenTask
                val payload = payload as TaskSource
                try {
                    // The contract matches kind 20: either the fetched value or any Exception
                    // settles the task source.
                    payload.setResult(tokenTask.fetch())
                } catch (e: Exception) {
                    payload.setException(e)
                }
            }
            22 -> {
                // repository.value is read again for each observe call, and each observer gets a
                // ManagerCallback with its own code, 2 or 3.
                val manager = target as CyclingManager
                // Both observers use the payload as owner and call back into the same manager.
                manager.repository.value.recordData.observe(
                    payload as LifecycleOwner, ObserverAdapter(18, ManagerCallback(manager, 2))
                )
                manager.repository.value.deviceState.observe(
                    payload as LifecycleOwner, ObserverAdapter(18, ManagerCallback(manager, 3))
                )
            }
            23 -> {
                val t = target as CyclingService
                // The manager is created once; later intents are ignored while it exists.
                if (t.manager == null) {
                    val payload = payload as Intent
                    val intExtra: Int
                    if (payload.hasExtra("SPORT_TYPE")) {
                        // The default is never used, because a missing extra throws below.
                        intExtra = payload.getIntExtra("SPORT_TYPE", SportType.OUTDOOR_CYCLING.code)
                    } else {
                        throw IllegalArgumentException("SportType is not set")
                    }
                    // A code that matches no entry leaves sportType null and throws with that
                    // number in the message, so no default sport is picked.
                    val sportType = SportType.entries.firstOrNull { it.code == intExtra }
                    if (sportType == null) {
                        throw IllegalArgumentException("$intExtra is not SportType")
                    }
                    // The e-bike flag is stored before the manager is constructed.
                    RidePrefs.ebikeMode = sportType == SportType.EBIKE_CYCLING
                    t.manager = CyclingManager(
                        t,
                        sportType,
                        t.application,
                        t.store.value
                    )
                    val logger = AppLog.logger
                    // The tag is set on the shared logger before the message is logged.
                    logger.tag("service")
                    logger.log("manager create done")
                    // The events are posted only after manager is assigned.
                    t.managerReady.i(Event(true))
                    t.serviceReady.i(Event(true))
                }
            }
            // Passing false to jobFinished tells JobScheduler that the job is done and does not
            // need to be rescheduled.
            24 -> {
                JobInfoSchedulerService.c
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
            25 -> {
                val scanner = (target as ScannerHolder).scanner as BleScanner
                // The found device is handed to the scanner's result handler along with 4.
                scanner.resultHandler.dispatch(4, payload as ScannedDevice)
            }
            26 -> {
                // Report a batch only once the configured report delay has passed
                val callback = target as BatchCallback
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val useElapsedSearchLimit = callback.lastReportTime
                val useElapsedSearchLimit2 = callback.scanner.settings.reportDelayMillis
                // Reports once at least the delay minus 5 ms has passed: with a 1000 ms delay and
                // the last report at 10000, 10994 skips and 10995 reports.
                if (useElapsedSearchLimit > elapsedRealtime - useElapsedSearchLimit2 + 5) {
                    return
                }
                // The timestamp is updated before conversion, so a conversion failure still counts
                // as a report.
                callback.lastReportTime = elapsedRealtime
                // Every result is converted by the single instance from ScannerProvider, and each
                // ScanResult maps to one ScannedDevice in list order.
                val scanResultCompat = ScannerProvider.instance() as ScannerImpl
                val arrayList = ArrayList<ScannedDevice>()
                for (scanResültCompatßß in (payload as List<ScanResult>)) {
                    arrayList.add(scanResultCompat.convert(scanResültCompatßß))
                }
                // An empty payload list still produces a report: it delivers an empty batch and
                // has already moved lastReportTime forward.
                callback.scanner.onBatchResults(arrayList)
            }
            27 -> {
                val innerFuture = payload as ListenableTask
                val newPartRecord = target as ConstraintTrackingWorker
                val lock = newPartRecord.y
                // z is checked and the future is set under the same lock.
                synchronized(lock) {
                    // When z is set, the future completes with a RetryResult and innerFuture is
                    // never attached.
                    if (newPartRecord.z) {
                        newPartRecord.future.set(RetryResult())
                    } else {
                        newPartRecord.future.setFuture(innerFuture)
                    }
                }
            }
            28 -> {
                val logger = target as LoginHeartbeatLogger
                val payload = payload as Bundle
                // Logging is skipped entirely while the guard marks this class as crashing; any
                // Throwable is passed to the guard rather than rethrown.
                if (!CrashGuard.isCrashing(LoginHeartbeatLogger::class.java)) {
                    try {
                        // The payload bundle is logged under a fixed event name.
                        logger.eventLogger.logEvent(payload, "fb_mobile_login_heartbeat")
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(th, LoginHeartbeatLogger::class.java)
                    }
                }
            }
        }
}

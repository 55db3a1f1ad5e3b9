/*
 * Runs one action chosen by the runnable's kind on its single payload. The payload is cast to that
 * kind's type first, so a wrong type throws ClassCastException before anything happens. The kinds
 * cover camera open and close steps, lifecycle pause and stop events, deferred and queued work,
 * view binding and cache maintenance. Where state is shared, the branch holds a lock on the
 * payload, such as the capture session's lock or the trim worker's lock and condition. No kind
 * depends on another having run.
 */
package app.dispatch

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import androidx.camera.core.impl.l0_2
import androidx.fragment.app.k0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.w0_2
import androidx.work.CoroutineWorker
import cache.CacheCleaner
import cache.CacheLogger
import cache.CacheUpdater
import cache.CacheUpdaterSettings
import cache.FileEntry
import cache.TrimFilters
import cache.TrimWorker
import camera.CameraController
import camera.CameraState
import camera.PendingOpenHolder
import app.camera.capture.CameraRequestQueue
import capture.CameraCaptureSession
import capture.RefreshTask
import app.crashreport.CrashReportGuard
import includes.IncludedLayouts
import keystore.KeyStoreHolder
import logging.LogLevel
import measurement.MeasurementTask
import no.nordicsemi.android.ble.w_2
import processing.ButtonHistoryFilter
import processing.CameraEventListener
import processing.DispatchQueue
import processing.EntryRegistry
import app.dispatch2.SettingPreference
import ride.RideFragment
import rootview.ActivityRootView
import tasks.CameraTasks
import tasks.DeferredTask
import app.core.CameraThreads
import viewbinding.Binding
import viewbinding.ViewBinder
import app.touch.GestureInfo
import viewevents.LayoutChangeListener
import viewevents.ViewEvents
import viewfilter.ViewFilters
import viewtasks.ViewTaskDispatch
import java.util.PriorityQueue
import androidx.camera.core.impl.d0_2

// RunnableDispatch's branches that copy library internals (Facebook SDK codeless events and its
// file cache, CameraX camera2 and capture sessions, ProcessLifecycleOwner, WorkManager's
// CoroutineWorker, AppCompat, Nordic BLE requests), moved here verbatim from RunnableDispatch.run().
// They name private, internal or obfuscated members and classes that aren't served, so this file
// stays out of the build (tools/left-out.txt). No app code constructs these kinds.
private fun RunnableDispatch.runLibraryBranch() {
        // Kinds 10, 14, 16, 24, any value above 28 and negative values fall to the final branch,
        // which treats the payload as d0_2.
        when (kind) {
            0 -> {
                // This follows the same shield-and-report pattern as the later CrashReportGuard
                // branches, so failures from tick never propagate out of run.
                val h = payload as RetainedOwner
                // Skipped entirely while the guard shields this class; failures from tick go to
                // the crash reporter.
                if (!CrashReportGuard.isShielded(RetainedOwner::class.java)) {
                    try {
                        h.tick()
                    } catch (t: Throwable) {
                        CrashReportGuard.reportCrash(t, RetainedOwner::class.java)
                    }
                }
            }
            1 -> {
                val holder = payload as PendingOpenHolder
                // Only a camera still pending open is changed; any other state leaves it alone.
                if (holder.owner.state == CameraState.PENDING_OPEN) {
                    holder.owner.setOpen(false)
                }
            }
            2 -> {
                val holder = payload as KeyStoreHolder
                // Only an OPENED controller is closed; any other state, including PENDING_OPEN,
                // leaves it as it is.
                if ((holder.owner as CameraController).state == CameraState.OPENED) {
                    (holder.owner as CameraController).close()
                }
            }
            // cancel(true) permits interrupting the task if it is running.
            3 -> {
                (payload as MeasurementTask).cancel(true)
            }
            4 -> {
                val owner = payload as w0_2
                val registry = owner.y
                // ON_STOP follows only if ON_PAUSE was recorded through v, so pause is always
                // dispatched before stop.
                if (owner.s == 0) {
                    owner.v = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // Both checks run in the same pass. With s and c both 0 and v false beforehand,
                // ON_PAUSE and then ON_STOP are dispatched in this one run. With s nonzero and v
                // false, stop is not sent.
                if (owner.c == 0 && owner.v) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.w = true
                }
            }
            5 -> {
                (payload as k0_2).invalidateOptionsMenu()
            }
            6 -> {
                val task = payload as DeferredTask
                // The target is read once into r, so run uses that value even if target changes in
                // the meantime.
                val r = task.target
                // Clearing target after the run makes later runs of this task do nothing.
                if (r != null) {
                    // If run throws, target stays set, so a later run of the task calls it again.
                    r.run()
                    task.target = null
                }
            }
            7 -> {
                CameraTasks.flush(payload as CameraTasks)
            }
            8 -> {
                val session = payload as CameraCaptureSession
                // Under the session lock the active request is cleared and at most one queued
                // request is submitted in its place.
                synchronized(session.sessionLock) {
                    // activeRequest is cleared even when nothing is pending, which leaves the
                    // session with no active request.
                    session.activeRequest = null
                    val pending = session.pendingRequest
                    if (pending != null) {
                        session.pendingRequest = null
                        // submit runs while sessionLock is still held.
                        session.submit(pending)
                    }
                }
            }
            9 -> {
                (payload as RefreshTask).refresh()
            }
            11 -> {
                val edit = payload as EditText
                edit.requestFocus()
                // Posted so the follow-up runs after the focus request is handled.
                edit.post(ViewTaskDispatch(0, edit))
            }
            12 -> {
                (payload as CameraRequestQueue).dispatchPending()
            }
            13 -> {
                // Only the loading flag is set; this kind never clears it.
                val rf = payload as RideFragment
                rf.setLoading(true)
            }
            15 -> {
                val worker = payload as CoroutineWorker
                val completer = worker.y.c
                if (completer is r4.a_2) {
                    worker.x.e(null)
                }
            }
            17 -> {
                val holder = payload as LayoutChangeListener
                // As in kind 0, a shielded class skips the whole pass.
                if (!CrashReportGuard.isShielded(LayoutChangeListener::class.java)) {
                    try {
                        try {
                            // If the activity has been collected, the reference is null and
                            // nothing is attached. Exceptions are dropped here; only other
                            // Throwables reach the crash reporter.
                            val rootView = ActivityRootView.findRootView(holder.activityReference.get() as Activity?)
                            // The reference is read a second time. rootView came from the first
                            // read, and both must be non-null before any views are visited.
                            val activity = holder.activityReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (view in GestureInfo.childViews(rootView)) {
                                    if (ViewFilters.shouldSkip(view)) continue
                                    // Each child is first checked with ViewFilters.shouldSkip and
                                    // then by text length; for example, a label of 300 characters
                                    // is attached and one of 301 is not.
                                    val desc = GestureInfo.textOf(view)
                                    // Views with empty text or more than 300 characters are
                                    // skipped.
                                    if (desc.length > 0 && desc.length <= 300) {
                                        // The activity's local class name is passed with each
                                        // attached view.
                                        ViewEvents.attach(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (t: Throwable) {
                        CrashReportGuard.reportCrash(t, LayoutChangeListener::class.java)
                    }
                }
            }
            18 -> {
                val layouts = payload as IncludedLayouts
                // Without a binder nothing is bound, and the item and container are cast only when
                // a binder exists.
                val binder = layouts.listener as ViewBinder?
                if (binder != null) {
                    binder.bind(layouts.item as Binding, layouts.container as FrameLayout, true)
                }
            }
            19 -> {
                (payload as SettingPreference).close()
            }
            20 -> {
                val q = payload as DispatchQueue
                // The flag is set before drain() runs, so drain can observe it.
                q.drainRequested = true
                q.drain()
            }
            21 -> {
                (payload as l0_2).a()
            }
            22 -> {
                (payload as CameraEventListener).flush()
            }
            23 -> {
                val binding = payload as EntryRegistry
                val map = binding.entries as ButtonHistoryFilter?
                if (map != null) {
                    val iter = map.values.iterator()
                    while (iter.hasNext()) {
                        val entry = iter.next()
                        // The thread check runs for every entry before it is detached.
                        CameraThreads.checkThread()
                        entry.detach()
                        // detached is set only after detach() returns. If detach throws, this
                        // entry stays unmarked and the later entries are not visited.
                        entry.detached = true
                    }
                }
            }
            25 -> {
                val cleaner = payload as CacheCleaner
                CacheCleaner.cleanUp(cleaner)
            }
            26 -> {
                val updater = payload as CacheUpdater
                // The updater's key decides the flag, and the callback receives it on this same
                // thread.
                val opts = CacheUpdaterSettings.isEnabled(updater.key)
                updater.callback.onResult(opts)
            }
            27 -> {
                val worker = payload as TrimWorker
                // Cleared under the lock before trimming starts.
                worker.lock.withLock {
                    // running becomes false before any file is touched, under the same lock that
                    // is later used for signalAll.
                    worker.running = false
                }
                try {
                    val logger = CacheLogger.Companion
                    val level = LogLevel.CACHE
                    logger.log(level, "f0", "trim started")
                    // The queue head is taken first, so removal order follows FileEntry's
                    // ordering.
                    val files = PriorityQueue<FileEntry>()
                    // File.listFiles returns null when the directory cannot be listed; then
                    // nothing is counted and the removal loop does not run.
                    val files2 = worker.dir.listFiles(TrimFilters.cacheFile)
                    var totalSize = 0L
                    // Counts files; totalSize sums their lengths in bytes.
                    var i = 0L
                    if (files2 != null) {
                        val iterator2 = files2.iterator()
                        while (iterator2.hasNext()) {
                            val file = iterator2.next()
                            // Each file is wrapped once and the queue orders the wrappers; the
                            // entry's time is logged next to the file name.
                            val entry = FileEntry(file)
                            files.add(entry)
                            val logger2 = CacheLogger.Companion
                            val level2 = LogLevel.CACHE
                            logger2.log(level2, "f0", "  trim considering time=${entry.time} name=${file.name}")
                            totalSize += file.length()
                            // After the listing, i equals the queue size and totalSize is the sum
                            // of the lengths read at that time.
                            i += 1
                        }
                    }
                    // Remove queued entries until the cache is within 1 MiB and 1024 files.
                    while (totalSize > 2097152 / 2 || i > 2048 / 2) {
                        // With 1500 files totalling 800 KiB, 476 are removed, leaving 1024 files.
                        // Emptying the queue leaves size and count at zero, which ends the loop.
                        val file = files.remove().file
                        val logger3 = CacheLogger.Companion
                        val level3 = LogLevel.CACHE
                        logger3.log(level3, "f0", "  trim removing ${file.name}")
                        // The length is read before delete(), because File.length() returns 0 for
                        // a file that no longer exists.
                        totalSize -= file.length()
                        i -= 1
                        file.delete()
                    }
                } finally {
                    // In finally, so waiters are signalled even if listing or deleting throws.
                    worker.lock.withLock {
                        worker.condition.signalAll()
                    }
                }
            }
            28 -> {
                val request = payload as w_2
                try {
                    val entry = request.i
                    if (entry != null) {
                        // Any Throwable from this step is dropped.
                        entry.priority = -1000000
                        (entry.target as w_2).c.open()
                    }
                } catch (t: Throwable) {
                }
            }
            else -> {
                (payload as d0_2).a()
            }
        }
}

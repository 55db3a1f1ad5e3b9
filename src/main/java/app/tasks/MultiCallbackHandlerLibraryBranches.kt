/*
 * One class answers many callback interfaces. The constructor's kind selects the branch inside
 * each method, and target is cast to whatever that branch needs, so a handler fits only the
 * methods its kind was written for; a target of another type throws ClassCastException at the
 * cast. Several methods, such as matchesData, onCompleted and onCameraMoveStarted, ignore kind
 * altogether. The database branches follow one pattern: beginTransaction, the work,
 * setTransactionSuccessful, then endTransaction in finally, so any throw before the success mark
 * rolls the whole transaction back.
 */
package app.tasks

import app.result.ActivityResult
import app.tabs.TabTitleStrategy
import android.database.Cursor
import android.os.Bundle
import android.view.View
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.j0_2
import androidx.camera.core.impl.k0_2
import androidx.lifecycle.p1_2
import app.accessibility.TouchExplorationStateListener
import app.accessibility.ViewCommand
import app.camera.EmulatorChangeObserver
import app.capture.RepeatingRequestWaiter
import app.core.ReportStore
import app.core.TaskResults
import app.dispatch3.MetricsBuilder
import app.dispatch3.PendingIntentRequest
import app.dispatch3.StoreQuery
import app.dispatch3.WakeLockHelper
import app.eventstore.EventStore
import app.eventstore.StoreFunction
import app.features.FeatureCallback
import app.future.FlowCollector
import app.future.FutureResolver
import app.guard.GuardedBlock
import app.hooks.CallbackHook
import app.layouts.IncludedLayouts
import app.metrics.DropReason
import app.metrics.MetricsSnapshot
import app.misc.RideMapController
import app.pending.PendingTask
import app.pending.TaskCompleteListener
import app.pending.TaskContinuation
import app.protocol.ByteArrayPayload
import app.protocol.ResponseCallback
import app.reports.CrashReportFile
import app.result.ResultCallback
import app.sessions.DeviceItem
import app.sessions.SessionEvents
import app.stream.SessionConfigUpdater
import app.textfield.DropdownIconDelegate
import app.transport.SendContext
import app.upload.MetricsUploader
import app.upload.ReschedulePass
import app.widget.TextViewChecks
import app.work.TaskCall
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import java.io.IOException
import java.util.concurrent.ScheduledFuture

// MultiCallbackHandler's members that no app code reaches, moved here verbatim with the class
// header that named their interfaces: copies of library internals (Google DataTransport's event
// store and metrics, CameraX session config and image readers, Firebase sessions and Messaging's
// instance-id tasks, Crashlytics reports, Material's drag handle and dropdown, androidx.lifecycle
// lambdas), the BLE reply match that app.ble.device.ReplyFilter does now, and a camera-move
// listener written against RideMapController members that are named otherwise. They name
// private, internal or obfuscated members and classes that aren't there, so this file stays out
// of the build (tools/left-out.txt).
class MultiCallbackHandler(private val kind: Int, private val target: Any) : TaskContinuation,
    TaskCompleteListener, ResultCallback, GuardedBlock, StoreFunction, ViewCommand,
    GoogleMap.OnCameraMoveStartedListener, FutureResolver, j0_2, CallbackHook, FeatureCallback,
    TouchExplorationStateListener, ResponseCallback, TabTitleStrategy, GoogleMap.OnMapClickListener {
    /**
     * Returns a label for the pending operation. Kind 17 hands the update to the updater's
     * executor. Any other kind stores the collector as the waiter's completer.
     */
    override fun configure(flowCollector: FlowCollector): Any {
        when (kind) {
            17 -> {
                val updater = target as SessionConfigUpdater
                // MultiTaskRunnable kind 2 carries the updater and the collector to the executor.
                // configure itself does not wait for a result, and when the update runs depends on
                // the executor.
                updater.executor.execute(MultiTaskRunnable(2, updater, flowCollector))
                return "updateSessionConfigAsync"
            }

            else -> {
                val waiter = target as RepeatingRequestWaiter
                // The waiter keeps the collector so it can complete it later; the returned label
                // embeds the waiter's string form.
                waiter.completer = flowCollector
                return "WaitForRepeatingRequestStart[$waiter]"
            }
        }
    }

    override fun apply(input: Any?): Any? {
        // Kind 11 walks a cursor for the age clean-up and always returns null; every other kind
        // encodes a session event.
        when (kind) {
            11 -> {
                // Rows come from the grouped query in execute kind 8 as (count, transport_name).
                // Each group is recorded as dropped for age before those rows are deleted.
                val cursor = input as Cursor
                val store = target as EventStore
                // A cursor starts before its first row, so this loop reads every row, and an empty
                // cursor records nothing.
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                }
                return null
            }

            else -> {
                // The encoded event is returned as UTF-8 bytes.
                val event = input as DeviceItem
                // The encoder returns a String, which is converted to bytes on the next line.
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun matchesData(bytes: ByteArray?): Boolean {
        // target is cast before bytes is checked, so a target of another type throws even for a
        // null frame.
        val payload = target as ByteArrayPayload
        var matches = false
        // A frame matches only if byte 0 is 8 and byte 3 equals the payload's byte 3. A null frame
        // or a null expected byte never matches. An empty array throws, and so does one starting
        // with 8 that is shorter than four bytes.
        if (bytes != null && bytes[0] == 8.toByte()) {
            val expected = payload.byteAt(3)
            if (expected != null && bytes[3] == expected) {
                matches = true
            }
        }
        return matches
    }

    override fun execute(): Any? {
        val target = this.target
        // Kinds 7, 8 and 9 each open their own transaction on the store's database; every other
        // kind goes to the reschedule pass.
        when (kind) {
            7 -> {
                val store = target as EventStore
                // The dropped-event rows are read through the d0_2 callback into a snapshot. If
                // that throws, endTransaction runs without setTransactionSuccessful and the
                // transaction rolls back.
                val builder = MetricsBuilder(7, false)
                builder.metricsWindow = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.namespace = ""
                val map = HashMap<Any, Any>()
                val database = store.getDatabase()
                database.beginTransaction()
                val metrics: MetricsSnapshot
                try {
                    // The result is cast to MetricsSnapshot inside the try, before
                    // setTransactionSuccessful, so a result of another type also rolls back; the
                    // snapshot is returned only after the transaction ends.
                    metrics = EventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ), d0_2(store, map, builder, 9)
                    ) as MetricsSnapshot
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }

            8 -> {
                val store = target as EventStore
                // Events older than cleanUpAge are first counted per transport and recorded as
                // dropped, then deleted, all in one transaction. Example: a time of 10000 and an
                // age of 3000 give a cutoff of 7000.
                val cutoff = store.clock.getTime() - store.config.cleanUpAge
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // The cursor goes to a new kind-11 handler of this class over the same store,
                    // whose apply records each group. tryWithCursor's result is ignored, so the
                    // drops are recorded before the delete runs.
                    EventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ), MultiCallbackHandler(11, store)
                    )
                    // Reuses the counting query's cutoff argument, so the count and the delete
                    // cover the same rows. The number of deleted rows is returned.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // The count comes from delete and is returned after the transaction ends; it is 0
                // when no event is old enough.
                return deleted
            }

            9 -> {
                val store = (target as MetricsUploader).eventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the counters and stamping the upload time commit together. A
                    // failure in either leaves both unchanged.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The time is joined into the SQL text, so a new statement is compiled on
                    // every call. With no WHERE clause, every row of global_log_event_state gets
                    // the stamp.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }

            else -> {
                // Every send context returned by StoreQuery(4) is scheduled again.
                val pass = target as ReschedulePass
                // The result of inTransaction is cast unchecked to Iterable<SendContext>. Each
                // context is scheduled with 1 and false, and an empty result schedules nothing.
                for (context in pass.eventStore.inTransaction(StoreQuery(4)) as Iterable<SendContext>) {
                    pass.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun onCompleted(enabled: Boolean) {
        // Here target is the report file name. Reports without a type or timestamp are not
        // written, and any exception while reading or writing is swallowed.
        val fileName = target as String
        // With enabled false nothing is read or written; the file name is all the CrashReportFile
        // constructor gets.
        if (enabled) {
            try {
                val report = CrashReportFile(fileName)
                if (report.type != null && report.timestamp != null) {
                    ReportStore.write(report.fileName, report.toString())
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only IllegalStateException is caught, so a ClassCastException from the imageConsumer cast,
     * or any other exception, leaves the method.
     */
    override fun h(reader: k0_2) {
        val observer = target as EmulatorChangeObserver
        // An IllegalStateException from reading or consuming the image is swallowed, and a null
        // image is skipped.
        try {
            val image = reader.f()
            if (image != null) {
                (observer.imageConsumer as IncludedLayouts).accept(image)
            }
        } catch (e: IllegalStateException) {
            e.message
        }
    }

    override fun onComplete(task: PendingTask) {
        // Each kind casts target to a different type; the else branch covers every kind except 3
        // and 4.
        when (kind) {
            // Kind 3 releases the wake lock tied to the intent and kind 4 completes the request
            // with null. Any other kind cancels the future without interrupting it.
            3 -> WakeLockHelper.release(target as Intent)
            4 -> (target as PendingIntentRequest).completion.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * then declares IOException for Java callers. Kinds 0 and 1 pass on whatever their call or
     * runnable throws, and the else branch throws IOException itself for every failed lookup.
     */
    @Throws(IOException::class)
    override fun then(task: PendingTask): Any? {
        when (kind) {
            // Kind 0 returns the call's result. Kind 1 runs the runnable, then returns an already
            // completed result.
            0 -> return (target as TaskCall).call()

            1 -> {
                (target as Runnable).run()
                return TaskResults.completed(null)
            }

            else -> {
                // registration_id wins over unregistered. Without either, error RST becomes
                // INSTANCE_ID_RESET and any other error becomes an IOException with its own text.
                // A missing bundle or no fields at all gives SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Example: a bundle with registration_id "a" and error "RST" returns "a"; one with
                // only error "RST" throws INSTANCE_ID_RESET; an empty bundle throws
                // SERVICE_NOT_AVAILABLE.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        bundle.toString()
                        Throwable()
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }

    override fun onDragHandleClick(view: View): Boolean {
        return (target as BottomSheetDragHandleView).a()
    }

    override fun onCameraMoveStarted(i: Int) {
        // 1: the camera was moved by a user gesture
        if (i == 1) {
            val controller = target as RideMapController
            // This runs only while isCameraMovedByUser is false, and it sets that flag, so later
            // gestures leave the bearing alone. Example: heading 90 with offset 15 gives bearing
            // 105, and no location gives just the offset.
            if (!controller.isCameraMovedByUser) {
                val location = controller.lastLocation
                controller.cameraBearing = (location?.heading ?: 0.0f) + controller.bearingOffset
                controller.isCameraMovedByUser = true
                // A new OrientationEvent carrying false is published only after the bearing and
                // the flag are set.
                controller.cameraState.value = OrientationEvent(false)
            }
        }
    }

    override fun onTouchExplorationStateChanged(z: Boolean) {
        // A null text view leaves importantForAccessibility as it was, and so does an editable
        // field.
        val delegate = target as DropdownIconDelegate
        val textView = delegate.autoCompleteTextView
        // This applies only to non-editable fields. The end icon is hidden from accessibility (2,
        // NO) while touch exploration is on, and exposed (1, YES) otherwise.
        if (textView != null && !TextViewChecks.isEditable(textView)) {
            delegate.endIconView.importantForAccessibility = if (z) 2 else 1
        }
    }
    /**
     * Only kind 15 acts; for any other kind the result is dropped.
     */
    private fun onResultLibraryBranch(result: Any?) {
        when (kind) {
            15 -> {
                val activityResult = result as ActivityResult
                (target as p1_2).invoke(activityResult)
            }
        }
    }
}

/*
 * Runs the behaviour picked by the `type` passed to the constructor, behind many single-method
 * callback interfaces. `apply` either turns an event record into bytes, reads from a SQLite
 * database the transport keys that have events, or reports whether a cursor has rows.
 * `createComponents` either builds a version publisher over a shared, lazily created registry or
 * hands off to registrar factories. `applyConfig` acts only on a true flag. It then turns features
 * on, loads gatekeepers, schedules cache cleanup, refreshes rules or sends a settings request.
 * Callers must pass arguments that match the branch chosen by `type`, since each branch casts its
 * input and throws `ClassCastException` on a mismatch.
 */
package app.dispatch3

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.crashreport.CrashReportGuard
import cleanup.CacheCleanupTask
import com.facebook.login.widget.LoginButton
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.QualifiedKey
import logging.AppLog
import events.EventRecord
import features.FeatureGate
import features.FeatureKind
import features.GateKeeperRegistry
import gatekeeping.GateKeeperCallback
import gatekeeping.GateKeeperSetup
import injection.ComponentSource
import java.io.ByteArrayOutputStream
import java.io.IOException
import loading.AsyncLoader
import logging.LogWriter
import org.json.JSONException
import priorities.PriorityCodes
import requests.RequestCallbacks
import results.ResultCallback
import rules.RuleStore
import sdk.ActivityResultParams
import sdk.AnalyticsLogger
import sdk.ApiRequest
import sdk.FeatureFlags
import sdk.LoggingTopic
import sdk.RequestMethod
import sync.ClassSyncManager
import transport.TransportKey
import versions.VersionEntry
import versions.VersionPublisher
import versions.VersionRegistry

class DispatchHandler(val type: Int) : tasks.TaskContinuation, hooks.Hook, storage.DatabaseFunction, com.google.android.gms.tasks.OnFailureListener, functions.Transform, components.InstanceFactory, ResultCallback, features.FeatureCallback, shapes.CornerTransform, widgets.WidgetListener {

    /**
     * Converts a `FixedCorner` into a `BoundedCorner` with the same size and returns any other
     * corner value unchanged.
     */
    override fun normalizeEvent(d: shapes.CornerValue): shapes.CornerValue
    {
        // touched so that MaskableFrameLayout is initialized
        MaskableFrameLayout.y
        return if (d is shapes.FixedCorner) shapes.BoundedCorner(d.size) else d
    }

    override fun apply(o: Any?): Any? {
        // Type 2 expects an `EventRecord` and type 4 a `SQLiteDatabase`; every other type treats
        // the argument as a `Cursor`.
        when (type) {
            2 -> {
                o as EventRecord
                val encoder = SettingViewModel.encoder
                val stream = ByteArrayOutputStream()
                try {
                    // The returned array holds whatever the encoder wrote before finishing or
                    // failing, so a failed encode can yield partial or empty bytes.
                    encoder.encode(o, stream)
                } catch (e: IOException) {
                    // an in-memory stream is written, so this is ignored
                }
                return stream.toByteArray()
            }
            4 -> {
                o as SQLiteDatabase
                // Joining on `events` keeps only contexts that at least one event refers to, and
                // `distinct` collapses the repeats that a context with several events would
                // produce; column 0 is selected but not read below.
                val cursor = o.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                )
                val arrayList = ArrayList<Any>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = TransportKey.builder()
                        builder.setBackendName(cursor.getString(1))
                        builder.priority = PriorityCodes.fromValue(cursor.getInt(2))
                        // `extras` is stored as Base64 text and decoded with flags 0
                        // (`Base64.DEFAULT`); a null column leaves `extras` null instead of
                        // decoding.
                        builder.extras = cursor.getString(3)?.let { Base64.decode(it, 0) }
                        arrayList.add(builder.build())
                    }
                    // The `finally` block closes the cursor after the loop and also when a read or
                    // build throws, so the cursor is released on both paths.
                    return arrayList
                } finally {
                    cursor.close()
                }
            }
            else -> {
                o as Cursor
                // Returns true for one or more rows and false for an empty result.
                return o.count > 0
            }
        }
    }

    override fun handleEvent(o: Any?) {
        // The cast allows null, and the parameters are not used afterwards.
        o as ActivityResultParams?
        // touched so that LoginButton is initialized
        LoginButton.y0
    }

    override fun createComponents(h: ComponentSource): Any? {

        val componentFactory = when (type) {
            6 -> run {
                val set = h.getAll(QualifiedKey.of(VersionEntry::class.java))

                // Uses double-checked locking: the unlocked read skips synchronization once the
                // registry exists, and the second check under the lock stops two threads from each
                // creating and storing one.
                val instance = VersionRegistry.instance ?: synchronized(VersionRegistry::class.java) {
                    VersionRegistry.instance ?: VersionRegistry(0).also {
                        VersionRegistry.instance = it
                    }
                }


                // The publisher receives every `VersionEntry` component gathered from the source,
                // along with the single shared registry.
                VersionPublisher(set, instance)
            }

            14 -> FirebaseSessionsRegistrar.f(h)

            15 -> FirebaseSessionsRegistrar.e(h)

            16 -> FirebaseSessionsRegistrar.d(h)

            17 -> FirebaseSessionsRegistrar.c(h)

            18 -> FirebaseSessionsRegistrar.a(h)
            else -> FirebaseSessionsRegistrar.b(h)
        }
        return componentFactory
    }

    override fun applyConfig(z: Boolean) {
        // A false `z` does nothing in every branch; each case checks the flag before acting.
        when (type) {
            20 -> {
                // The three checks, each with its own `ClassSyncManager`, are registered only when
                // both `z` and the global feature flag are true.
                if (z && FeatureFlags.isEnabled()) {
                    FeatureGate.checkFeature(
                        ClassSyncManager(
                            23
                        ), FeatureKind.CrashReport)
                    FeatureGate.checkFeature(
                        ClassSyncManager(
                            24
                        ), FeatureKind.ErrorReport
                    )
                    FeatureGate.checkFeature(
                        ClassSyncManager(
                            25
                        ), FeatureKind.AnrReport
                    )
                }
            }
            21 -> {
                // Setup is skipped while the guard reports `GateKeeperSetup` as shielded, and any
                // throwable from registering or loading goes to the guard instead of propagating.
                if (z && (!CrashReportGuard.isShielded(
                        GateKeeperSetup::class.java
                    )) ) {
                    try {
                        // The callback is added before `loadAsync` is called, so it is already in
                        // the registry when loading starts.
                        GateKeeperRegistry.callbacks.add(GateKeeperCallback())
                        GateKeeperRegistry.loadAsync()
                    } catch (throwable: Throwable) {
                        CrashReportGuard.handleThrowable(throwable, GateKeeperSetup::class.java)
                    }
                }
            }
            22 -> if (z) {
                AnalyticsLogger.firstGateEnabled = true
            }
            23 -> if (z) {
                AnalyticsLogger.secondGateEnabled = true
            }
            24 -> if (z) {
                AnalyticsLogger.thirdGateEnabled = true
            }
            27 -> if (z) {
                // Skipped while the guard reports `AsyncLoader` as shielded.
                if (((!CrashReportGuard.isShielded(
                        AsyncLoader::class.java
                    )) )) {
                    try {
                        try {
                            // Exceptions from getting the executor or submitting the task are
                            // dropped by the inner catch; throwables that are not exceptions, such
                            // as errors, reach the outer catch and go to the guard.
                            AnalyticsLogger.getExecutor().execute(CacheCleanupTask(17))
                        } catch (e: Exception) {
                            // scheduling failures are ignored
                        }
                    } catch (throwable: Throwable) {
                        CrashReportGuard.handleThrowable(
                            throwable,
                            AsyncLoader::class.java
                        )
                    }
                }
            }
            28 -> {
                if (z) {
                    if (!CrashReportGuard.isShielded(
                        RuleStore::class.java
                    )) {
                        try {
                            // Refreshing first means the emptiness check sees the newly loaded
                            // `ruleSet` and `ruleMap`; if both are null or empty, the store is
                            // disabled and the method returns early.
                            RuleStore.refresh()
                            // enabled as long as any rule is present
                            if (RuleStore.ruleSet.isNullOrEmpty() && RuleStore.ruleMap.isNullOrEmpty()) {
                                RuleStore.enabled = false
                                return
                            }
                            RuleStore.enabled = true
                        } catch (throwable: Throwable) {
                            // A throw from `refresh` leaves `enabled` at its previous value.
                            CrashReportGuard.handleThrowable(throwable, RuleStore::class.java)
                        }
                    }
                }
            }
            else -> {

                if (z) {
                    try {
                        val settingsCallback = RequestCallbacks(2)
                        // Sends a GET to the base URL plus `/cloudbridge_settings` with null first
                        // and third arguments, and the response is handled by
                        // `RequestCallbacks(2)`.
                        val request = ApiRequest(
                            null,
                            AnalyticsLogger.baseUrl() + "/cloudbridge_settings",
                            null,
                            RequestMethod.GET,
                            settingsCallback
                        )
                        // The request is logged before it is sent.
                        LogWriter.log(
                            LoggingTopic.APP_EVENTS,
                            "z5.e",
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        request.send()
                    } catch (e: JSONException) {
                        // A `JSONException` thrown while building, logging or sending is logged
                        // with its stack trace instead of propagating.
                        LogWriter.log(
                            LoggingTopic.APP_EVENTS,
                            "z5.e",
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            e.stackTraceToString()
                        )
                    }
                }

            }
        }
    }

    /**
     * Returns -1 for every task and does not read `m`.
     */
    override fun getStatus(m: tasks.PendingTask): Any {
        return -1
    }

    /**
     * Prints the stack trace and then logs a fixed message under the `NativeLocationProvider` tag;
     * the exception is not rethrown.
     */
    override fun onFailure(it: Exception) {
        it.printStackTrace()
        val logger = AppLog.logger
        logger.tag("NativeLocationProvider")
        logger.log("check Location Settings fail!")
    }
}

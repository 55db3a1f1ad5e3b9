/*
 * Implements many factory, supplier and callback interfaces on one class, choosing behaviour by
 * the integer kind in some methods and ignoring it in others. supply branches on kinds 0 and 1,
 * get on kind 8 and createCollection on kind 14, with every other kind taking each method's
 * fallback. The secondary constructor fixes kind at 20. The companion object gathers valid crash
 * reports from disk and uploads them.
 */
package app.events

import android.content.Context
import android.os.SystemClock

import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.w0_2

import com.google.android.gms.internal.measurement.h7_2
import com.google.android.gms.internal.measurement.j7_2
import com.google.android.gms.internal.measurement.o7_2
import com.google.android.gms.internal.measurement.q7
import com.google.android.gms.internal.measurement.s8_2
import com.google.android.gms.internal.measurement.u8_2

import java.io.Serializable
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executors

import org.json.JSONArray

import app.functional.ValueProvider
import broadcast.LocalBroadcaster
import callbacks.EventCallback
import executors.SafeExecutor
import factories.ObjectFactory
import handlers.SerializableHandler
import helpers.FrameworkOpenHelper
import modules.VersionSelection
import quirks.DeviceQuirk
import reports.ReportLoader
import reports.ReportStore
import scheduling.ConfigValue
import scheduling.SchedulerConfig
import scheduling.SchedulingFlag
import sdk.AnalyticsLogger
import sdk.ProfileCache
import sdk.ProfileStore
import sdk.TokenRefreshPaths
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import sqlite.OpenHelperFactory
import store.ItemStore
import time.ElapsedClock
import transport.EventPriority
import upload.ReportUploadCallback
import util.ReportFileFilter
import util.StringUtils
import versions.VersionPolicy
import versions.VersionSource

class SdkHelperFactory(@JvmField val kind: Int) : OpenHelperFactory,
    VersionPolicy,
    SerializableHandler,
    ValueProvider, ObjectFactory, TokenRefreshPaths, EventCallback, ElapsedClock, ValueSupplier {

    /**
     * Fixes kind at 20, so supply takes its else branch, get builds the scheduler config and
     * createCollection returns an ItemStore; the result of the c call is discarded.
     */
    constructor(
        cameraQuirks: w0_2
    ) : this(20) {
        cameraQuirks.c(DeviceQuirk::class.java)
    }

    override fun handleEvent(code: Int, data: Serializable?) {
    }

    /**
     * Each branch calls get() on a static field before reading its value, and each cast throws
     * ClassCastException if the stored type differs; kind 0 narrows a Long to Int, so values
     * outside the Int range wrap.
     */
    override fun supply(): Any = when (kind) {
        0 -> {
            h7_2.s.get()
            (j7_2.a.a() as Long).toInt()
        }
        1 -> {
            o7_2.s.get()
            q7.b.a() as Boolean
        }
        else -> {
            s8_2.s.get()
            u8_2.a.a() as Boolean
        }
    }

    override fun get(): Any? = when (kind) {
        8 -> SafeExecutor(
            Executors.newSingleThreadExecutor()
        )

        else -> {
            // Scheduling configuration for every event priority
            val clock = StatisticsStrategy(15)
            // Millisecond pairs: DEFAULT gets 30000 (30 s) and 86400000 (24 h), HIGHEST 1000 (1 s)
            // and 24 h, VERY_LOW 24 h for both and additionally carries the DEVICE_IDLE flag.
            val configs = HashMap<EventPriority, ConfigValue>()
            val defaultFlags = Collections.emptySet<SchedulingFlag>()
            if (defaultFlags == null) {
                throw NullPointerException("Null flags")
            }
            configs[EventPriority.DEFAULT] = ConfigValue(
                30000L,
                86400000L,
                defaultFlags
            )
            val highestFlags = Collections.emptySet<SchedulingFlag>()
            if (highestFlags == null) {
                throw NullPointerException("Null flags")
            }
            configs[EventPriority.HIGHEST] = ConfigValue(
                1000L,
                86400000L,
                highestFlags
            )
            if (Collections.emptySet<SchedulingFlag>() == null) {
                throw NullPointerException("Null flags")
            }
            val veryLowFlags = Collections.unmodifiableSet(
                HashSet(
                    Arrays.asList(
                        SchedulingFlag.DEVICE_IDLE
                    )
                )
            )
            if (veryLowFlags == null) {
                throw NullPointerException("Null flags")
            }
            configs[EventPriority.VERY_LOW] = ConfigValue(
                86400000L,
                86400000L,
                veryLowFlags
            )
            // Compares only counts, so it passes only when EventPriority has no constant beyond
            // the three keys stored above; adding a priority without a config here makes every
            // get() call with a kind other than 8 throw.
            if (configs.keys.size < EventPriority.values().size) {
                throw IllegalStateException("Not all priorities have been configured")
            }
            HashMap<Any, Any>()
            SchedulerConfig(clock, configs)
        }
    }

    /**
     * Kind 14 yields a plain ArrayList; every other kind yields a new ItemStore.
     */
    override fun createCollection(): Any = when (kind) {
        14 -> ArrayList<Any?>()
        else -> ItemStore()
    }

    override fun test(o: Any?): Boolean = false

    /**
     * Copies five fields of options into the helper and ignores kind.
     */
    override fun create(options: OpenHelperConfig): OpenHelper =
        FrameworkOpenHelper(
            options.context,
            options.name,
            options.callback,
            options.useNoBackupDirectory,
            options.allowDataLossOnRecovery
        )

    // Selects the newer of the local and remote versions, the local one on a tie
    override fun computeSyncState(
        context: Context,
        providerKey: String,
        helper: VersionSource
    ): VersionSelection =
        VersionSelection().apply {
            localVersion = helper.getLocalVersion(context, providerKey)
            remoteVersion = helper.getRemoteVersion(context, providerKey, true)
            selection = when {
                // Worked cases: local 3 and remote 5 give 1, local 5 and remote 3 give -1, both 4
                // give -1, local 0 and remote 2 give 1, and only both 0 give 0.
                localVersion != 0 || remoteVersion != 0 -> if (localVersion < remoteVersion) 1 else -1
                else -> 0
            }
        }

    /**
     * The lock is this factory object, so the check and creation of the shared
     * ProfileStore.instance are serialized only among calls on the same instance; once set, later
     * calls return the stored store.
     */
    @Synchronized
    fun getSessionStore(): ProfileStore =
        if (ProfileStore.instance == null) ProfileStore(
            LocalBroadcaster.getInstance(AnalyticsLogger.applicationContext()),
            ProfileCache(1),
            false
        )
            .also { ProfileStore.instance = it }
        else ProfileStore.instance

    override fun getExtendTokenPath(): String = "fb_extend_sso_token"

    override fun getAccessTokenPath(): String = "oauth/access_token"

    /**
     * elapsedRealtime counts time spent in deep sleep and is unaffected by wall-clock changes.
     */
    override fun currentElapsedMillis(): Long =
        SystemClock.elapsedRealtime()

    companion object {
        @JvmStatic
        fun uploadCrashReports() {
            // Nothing is read or uploaded when StringUtils.isRestricted() is true.
            if (StringUtils.isRestricted()) return

            // A missing directory or failed listing gives null, which becomes an empty array, so
            // upload still runs with an empty JSONArray.
            val files = ReportStore.reportsDirectory()
                ?.listFiles(
                    ReportFileFilter(3)
                )
                ?: emptyArray()

            // Each file is loaded, entries failing isValid are dropped and the rest are ordered by
            // the s0_2(3) comparator, so take(5) below keeps the first five in that order.
            val validReports = files
                .map { ReportLoader.load(it) }
                .filter { it.isValid() }
                .sortedWith(
                    s0_2(3)
                )

            // At most five reports are sent; the callback gets the whole sorted list
            ReportStore.upload(
                "crash_reports",
                JSONArray().also { array ->
                    validReports.take(5).forEach(array::put)
                },
                ReportUploadCallback(validReports, 1)
            )
        }
    }
}

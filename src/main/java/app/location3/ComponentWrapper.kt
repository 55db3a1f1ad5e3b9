/*
 * Wraps one target object together with an integer kind, and answers several callback interfaces
 * by casting that target to the type each callback needs. One constructor gives an AppLogger kind
 * 1. Another turns provider ids 8, 9 and 10 into providers fetched from the ServiceLocator.
 * onEvent reads target as a LocationResult for kind 4 and as a SessionHolder for every other kind.
 * So each kind must be paired with a target of the matching type, or the casts throw
 * ClassCastException. The companion exposes shared mutable fields as Java statics, and it has a
 * factory that builds a wrapper from camera characteristics.
 */
package app.location3

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.adapters.ClientHandle
import app.adapters.ClientHolder
import app.adapters.LocationListener2
import app.core.Checks
import app.location.FusedLocationListener
import com.google.android.gms.location.LocationResult
import app.resources.ResourceSource
import app.camera.CameraCallbacks
import logging.AppLog
import app.views.ViewListener
import app.camerainfo.CameraCharacteristicsReader
import app.analytics.AnalyticsLogger
import app.analytics.FeatureFlags
import app.modules.ModuleState
import app.credentials.AppLogger
import app.services.CacheProvider
import app.services.ConfigProvider
import app.services.ServiceLocator
import app.services.ServiceProvider
import app.components.ComponentDelegate
import app.session.ConfigManager
import app.session.SessionHolder
import app.lifecycle.LifecycleCallbacks
import app.results.ResultFactory
import app.results.ResultHolder
import app.dispatch2.SettingPreference
import java.lang.reflect.Method

class ComponentWrapper(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ComponentDelegate, LocationListener2, LifecycleCallbacks, ViewListener, CameraCallbacks {

    constructor(loggerImpl: AppLogger) : this(1, loggerImpl)

    /**
     * Any id other than 8, 9 or 10 gets an empty LinkedHashSet as its target; for example,
     * providerId 3 yields kind 3 with an empty set.
     */
    constructor(providerId: Int) : this(
        providerId,
        when (providerId) {
            8 -> ServiceLocator.instance.get(ConfigProvider::class.java)
            9 -> ServiceLocator.instance.get(ServiceProvider::class.java)
            10 -> ServiceLocator.instance.get(CacheProvider::class.java)
            else -> LinkedHashSet<Any>()
        },
    )

    override fun buildResult(): Any {
        // Requires a ModuleState target. Each of its seven fields is cast to the type
        // ResultFactory takes, so a field of the wrong type throws here.
        target as ModuleState
        return ResultFactory(target.source as ResourceSource, target.secondSource as ResourceSource, target.thirdSource as ResourceSource, target.fourthSource as ResourceSource, target.holder as ResultHolder, target.secondHolder as ResultHolder, target.preference as SettingPreference<*>)
    }

    override fun onEvent(client: Any?) {
        when (kind) {
            4 -> {
                client as FusedLocationListener
                // Only the last location in the result is used; an empty list gives null, and then
                // nothing is logged or stored.
                val location = (target as LocationResult)
                    .locations
                    .lastOrNull()
                if (location != null) {
                    val logger = AppLog.logger
                    logger.tag("NativeLocationProvider")
                    logger.log("Location -> $location")
                    // A mock-provider location is still logged, but it never replaces the
                    // provider's stored last location.
                    if (!location.isFromMockProvider) {
                        client.provider.lastLocation = location
                    }
                }
            }

            else -> {
                client as FusedLocationListener?
                val guard = (target as SessionHolder).guard
                // Clearing the active flag and reading the handle happen together while holding
                // the guard's monitor; the dispatch below runs after the lock is released.
                val handle = synchronized(guard) {
                    guard.active = false
                    (guard.clientHolder as ClientHolder).handle as ClientHandle?
                }
                // Dispatching is skipped when the holder has no handle.
                if (handle != null) {
                    (guard.configManager as ConfigManager).dispatch(handle, 2441)
                }
            }
        }
    }

    fun logEvent(bundle: Bundle?, key: String?) {
        // Read only so that the class is initialized before the flag check
        AnalyticsLogger.instance
        // When the flag is off, the event is dropped and target is never cast or called.
        if (!FeatureFlags.isEnabled()) return
        (target as AppLogger).logEvent(bundle, key)
    }

    override fun setVisibility(visibility: Int) {
        (target as View).visibility = visibility
    }

    override fun attachView(container: ViewGroup?, content: View?) {}

    companion object {

        @JvmField
        var cachedClass: Class<*>? = null
        @JvmField
        var reflectionFailed = false
        @JvmField
        var cachedMethodFallback: Method? = null
        @JvmField
        var flagInitialized = false
        @JvmField
        var cachedMethod: Method? = null
        @JvmField
        var cachedFlag = false

        @JvmStatic
        fun fromCharacteristics(characteristics: CameraCharacteristicsReader): ComponentWrapper {
            // The dynamic range profiles key exists only from API 33, so older devices always take
            // the fallback branch.
            val dynamicRangeProfiles: DynamicRangeProfiles? = if (Build.VERSION.SDK_INT >= 33) {
                characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES)
            } else {
                null
            }
            return if (dynamicRangeProfiles != null) {
                // Profiles are non-null only on API 33 or higher, so this check passes whenever it
                // is reached.
                Checks.checkState(
                    "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                    Build.VERSION.SDK_INT >= 33
                )
                ComponentWrapper(0, DynamicRangeProfilesHolder(dynamicRangeProfiles))
            } else {
                // Without profiles, the shared ConnectionStepper.fallback instance is returned
                // instead of a new wrapper.
                ConnectionStepper.fallback
            }
        }
    }
}

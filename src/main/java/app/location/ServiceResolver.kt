package app.location

import android.hardware.SensorManager
import injection.GlobalContainer
import processing.ProcessorFactory
import app.providers.Provider
import repository.UserRepository
import app.scan.BikeConnectionManager
import scopes.ScopeStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Each kind resolves one type from the root scope: 0 CyclingDataSource, 1 LocationProvider, 2
 * BikeConnectionManager, 3 TimerHolder, 4 ProcessorFactory, 5 UserRepository, anything else
 * SensorManager.
 */
class ServiceResolver(provider: Provider, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val container = GlobalContainer.get()
                val registry = container.registry
                // The lookup happens on every invoke, not at construction, so the container must
                // be set up before the first call. The registry must be a ScopeStore or the cast
                // throws.
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        CyclingDataSource::class
                )
            }
            1 -> {
                val container = GlobalContainer.get()
                val registry = container.registry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        LocationProvider::class
                )
            }
            2 -> {
                val container = GlobalContainer.get()
                val registry = container.registry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        BikeConnectionManager::class
                )
            }
            3 -> {
                val container = GlobalContainer.get()
                val registry = container.registry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        TimerHolder::class
                )
            }
            4 -> {
                val container = GlobalContainer.get()
                val registry = container.registry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        ProcessorFactory::class
                )
            }
            5 -> {
                val container = GlobalContainer.get()
                val registry = container.registry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        UserRepository::class
                )
            }
            else -> {
                val container = GlobalContainer.get()
                val registry = container.registry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        SensorManager::class
                )
            }
        }
    }
}

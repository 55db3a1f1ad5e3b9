/*
 * Resolves one dependency from Koin's global root scope each time it is invoked, as a
 * zero-argument function. The kind picks the class: 0 CyclingDataSource, 1 LocationProvider, 2
 * BikeConnectionManager, 3 TimerHolder, 4 ProcessorFactory, 5 UserRepository and anything else
 * SensorManager. No qualifier or parameters are passed, so each lookup relies on a single
 * unqualified definition of that class. Koin throws when no definition exists for the requested
 * class.
 */
package app.location

import android.hardware.SensorManager
import org.koin.core.context.GlobalContext as GlobalContainer
import app.location.CyclingServiceClient as ProcessorFactory
import app.providers.Provider
import app.repository.UserRepository
import app.scan.BikeConnectionManager
import org.koin.core.registry.ScopeRegistry as ScopeStore
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

@OptIn(KoinInternalApi::class)
class ServiceResolver(provider: Provider, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Each call looks the container up again, and whether the same object comes back depends on
     * how Koin declares the class.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // GlobalContext.get() throws IllegalStateException when Koin has not been started.
                val container = GlobalContainer.get()
                val registry = container.scopeRegistry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        CyclingDataSource::class
                )
            }
            1 -> {
                val container = GlobalContainer.get()
                val registry = container.scopeRegistry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        LocationProvider::class
                )
            }
            2 -> {
                val container = GlobalContainer.get()
                val registry = container.scopeRegistry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        BikeConnectionManager::class
                )
            }
            3 -> {
                val container = GlobalContainer.get()
                val registry = container.scopeRegistry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        TimerHolder::class
                )
            }
            4 -> {
                val container = GlobalContainer.get()
                val registry = container.scopeRegistry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        ProcessorFactory::class
                )
            }
            5 -> {
                val container = GlobalContainer.get()
                val registry = container.scopeRegistry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        UserRepository::class
                )
            }
            else -> {
                // Any kind outside 0 to 5, negative values included, resolves SensorManager.
                val container = GlobalContainer.get()
                val registry = container.scopeRegistry
                val rootScope = (registry as ScopeStore).rootScope
                rootScope.resolve(
                        null,
                        null,
                        SensorManager::class
                )
            }
        }
    }

    // Koin's Scope.get(clazz, qualifier, parameters), as the compiled calls above pass its arguments.
    private fun Scope.resolve(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): Any =
        get<Any>(clazz, qualifier, parameters)
}

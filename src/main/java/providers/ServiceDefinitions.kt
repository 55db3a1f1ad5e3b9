/*
 * Remaps this class's indices onto the numbering of two other factories; the order of the when
 * branches does not matter, because each index appears once.
 */
package providers

import app.di2.DefinitionFactory
import app.repository.CyclingDataRepository
import autorecord.DefaultAutoRecordRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.injection.ModuleDefinition as InjectionDefinition

/**
 * Koin definitions of the repositories, app services and platform managers, selected by [index].
 * Most are built by [DefinitionFactory] (under its own numbering) or by the injection module's
 * definitions; the few with no counterpart there are built here.
 */
class ServiceDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        // EquipmentRepository, ChargingNotificationSync and NoticeFetcher.
        0 -> InjectionDefinition(28).invoke(scope, parameters)!!
        8 -> InjectionDefinition(26).invoke(scope, parameters)!!
        9 -> InjectionDefinition(27).invoke(scope, parameters)!!
        1 -> DefaultAutoRecordRepository(scope.get(CyclingDataRepository::class))
        // CountrySyncer.
        7 -> DefinitionFactory(0).invoke(scope, parameters)
        // Cycling, dashboard, bike-setting and bike repositories.
        3 -> DefinitionFactory(11).invoke(scope, parameters)
        // Index 6 builds DefinitionFactory's 10, 10 builds its 8 and 11 builds its 6, so these
        // numbers do not line up across the two classes.
        6 -> DefinitionFactory(10).invoke(scope, parameters)
        10 -> DefinitionFactory(8).invoke(scope, parameters)
        11 -> DefinitionFactory(6).invoke(scope, parameters)
        else -> DefinitionFactory(index).invoke(scope, parameters)
    }
}

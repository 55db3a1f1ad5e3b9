/*
 * Assembles the Koin module list when the file loads. Each case from 6 to 14 becomes a module that
 * ModuleLambda fills, and a tenth module adds the ApplicationMapParameters factory, so the list
 * holds the cases in order followed by the map module.
 */
package app.dao

import app.cycling.detail.ApplicationMapParameters
import app.di2.DefinitionFactory
import app.modules.ModuleLambda
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: ModuleLambda's registration cases, one module each (the BLE
 * singletons, storage, network, repositories, session, platform managers, location services,
 * view models and app services), and the map parameters that the auto-record view model looks up
 * (DefinitionFactory's index 1, which no ModuleLambda case registers).
 */
val appModules: List<Module> = listOf(6, 7, 8, 9, 10, 11, 12, 13, 14).map { case ->
    module { ModuleLambda(case).invoke(this) }
} + module {
    // factory creates a new instance on every lookup. The lookup's parameters (it) go to
    // DefinitionFactory, and a result of another type makes the cast throw.
    factory { DefinitionFactory(1).invoke(this, it) as ApplicationMapParameters }
}

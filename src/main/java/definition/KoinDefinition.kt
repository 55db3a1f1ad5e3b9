/*
 * Pairs a FactoryRegistry with a SingleInstance, and equality compares both fields.
 */
package definition

import app.di.FactoryRegistry
import app.factory.SingleInstance

data class KoinDefinition(
    val module: FactoryRegistry,
    val factory: SingleInstance
)

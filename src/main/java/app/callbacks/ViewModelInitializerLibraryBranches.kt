// Index 3 of ViewModelInitializer: a copy of Koin's single-instance factory internals
// (app.factory.SingleInstance, left out with the other Koin copies). Not compiled.
package app.callbacks

import app.factory.SingleInstance
import org.koin.core.instance.InstanceContext as IncludedLayouts

/**
 * The when always takes its 3 branch, so target must be a SingleInstance and provider the context
 * that resolve takes.
 */
fun viewModelInitializerIndex3(target: Any?, provider: Any?): Any? = when (3) {
        // The instance is resolved on the first call only and reused afterwards. The branch
        // returns Unit, so callers must read the result from instance.
        3 -> {
            val instance = target as SingleInstance

            if (instance.instance == null) {
                // If provider is of the wrong type, the cast throws before anything is stored, and
                // the instance stays null.
                instance.instance = instance.resolve(provider as IncludedLayouts)
            }
            Unit
        }
    else -> Unit
}

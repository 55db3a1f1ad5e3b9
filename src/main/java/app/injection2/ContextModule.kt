package app.injection2

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.bind

class ContextModule(val context: Context, val variant: Int = 0) : (Module) -> Unit {

    override fun invoke(module: Module){
        // create context single definition; an Application is also bound as Context
        when (variant) {
            0 -> {
                // The cast runs on first resolution and throws ClassCastException unless context
                // is an Application.
                module.single { context as Application } bind Context::class
            }
            else -> {
                // Registered only under its declared Context type.
                module.single { context }
            }
        }
    }
}

/*
 * Keeps one shared instance per bean definition: resolve hands back the stored value once present
 * and otherwise defers to the base factory, while create runs an initializer under this object's
 * lock.
 */
package app.factory

import app.callbacks.ViewModelInitializer
import definition.BeanDefinition
import layout.IncludedLayouts

class SingleInstance(definition: BeanDefinition) : InstanceFactory(definition) {
    var instance: Any? = null

    override fun resolve(context: IncludedLayouts): Any {
        var localInstance = instance
        return if (localInstance == null) {
            super.resolve(context)
        } else localInstance ?: throw java.lang.IllegalStateException("Single instance created couldn't return value")
    }


    // Resolves the instance under a lock, then returns the stored value.
    override fun create(context: IncludedLayouts): Any {
        synchronized(this) {
            ViewModelInitializer(3, this, context).invoke()
        }
        // If the initializer leaves instance null, this throws IllegalStateException instead of
        // returning null.
        return instance
            ?: throw java.lang.IllegalStateException("Single instance created couldn't return value")
    }
}

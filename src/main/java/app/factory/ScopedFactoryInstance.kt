package app.factory

import definition.BeanDefinition
import layout.IncludedLayouts

/**
 * Factory that creates a new instance from [BeanDefinition] on every request.
 */
class ScopedFactoryInstance(definition: BeanDefinition) : InstanceFactory(definition) {

    /**
     * Nothing is stored here, so every call yields a fresh resolve.
     */
    override fun create(context: IncludedLayouts): Any {
        return resolve(context)
    }
}

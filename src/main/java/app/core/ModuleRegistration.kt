/*
 * Makes this definition's factory resolvable as clazz too: clazz is appended to its secondary
 * types, and the factory is indexed under clazz's key in the module mappings.
 */
package app.core

import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey
import org.koin.core.annotation.KoinInternalApi
import kotlin.reflect.KClass

@OptIn(KoinInternalApi::class)
fun KoinDefinition<*>.registerClassFactory(clazz: KClass<*>) {
    val def = factory
    val beanDefinition = def.beanDefinition
    beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + clazz
    val key = indexKey(clazz, def.beanDefinition.qualifier, def.beanDefinition.scopeQualifier)
    this.module.mappings.put(key, def)
}

/*
 * Holds the factories of one scope: registerFactory stores an instance factory under a key built
 * from its definition's scope qualifier and primary type, and addFactory collects single-instance
 * factories in a set. Equality and hash code come only from scopeId, a random UUID made for each
 * registry.
 */
package app.di

import app.core.QualifierKeys
import app.factory.InstanceFactory
import app.factory.SingleInstance
import java.util.UUID

class FactoryRegistry(val scoped: Boolean) {
    val scopeId = UUID.randomUUID().toString()
    val factorySet = hashSetOf<SingleInstance>()
    val factoryMap = hashMapOf<String, InstanceFactory>()
    val pendingSet = hashSetOf<Any>()
    val factoryList = arrayListOf<Any>()

    fun registerFactory(instanceFactory: InstanceFactory) {
        val definition = instanceFactory.beanDefinition
        val key = QualifierKeys.key(
            scopeQualifier = definition.scopeQualifier,
            qualifier = null,
            clazz = definition.primaryType
        )
        // The qualifier is always null in the key, so a second factory for the same type and scope
        // qualifier replaces the first.
        factoryMap[key] = instanceFactory
    }

    fun addFactory(instanceFactory: SingleInstance) {
        factorySet.add(instanceFactory)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else return if (other == null) {
            false
        } else if (other is FactoryRegistry) {
            scopeId == other.scopeId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return scopeId.hashCode()
    }
}

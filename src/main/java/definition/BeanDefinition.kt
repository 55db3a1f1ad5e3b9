/*
 * Holds one registered definition: scope, primary type, factory function, kind and extra bound
 * types. Equality uses only the primary type and scope qualifier, so definitions differing in
 * kind, factory or bindings still compare equal.
 */
package definition

import qualifier.ScopeQualifier
import koin.registry.ScopeRegistry
import types.TypeNameUtil
import util.HashUtils
import kotlin.reflect.KClass

class BeanDefinition(
    val scopeQualifier: ScopeQualifier,
    val primaryType: KClass<*>,
    val definition: Function2<*, *, *>,
    val kind: Kind,
    var secondaryTypes: List<KClass<*>>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        var that: BeanDefinition = other as? BeanDefinition ?: return false
        if (!(primaryType == that.primaryType)) return false
        if (!(scopeQualifier == that.scopeQualifier)) return false
        return true
    }

    /**
     * The hash depends only on primaryType, so any two definitions equal under equals get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result: Int = primaryType.hashCode()
        result = 31 * result
        // fixed offset for the scope part
        result = -1466499394 + result
        return result
    }

    override fun toString(): String {
        var kindName: String = kind.toString()
        var primaryName: String = "'" + TypeNameUtil.nameOf(primaryType) + "'"
        // The root scope is left out of the label, so with no secondary types it reduces to
        // "[kind:'name']".
        var scopeName: String = if ((scopeQualifier == ScopeRegistry.rootQualifier)) "" else "," + "scope:" + scopeQualifier
        var bindingName: String = if (secondaryTypes.isEmpty()) "" else HashUtils.prefixed(",binds:", secondaryTypes.joinToString(",", transform = TypeNameMapper))
        return "[" + kindName + ":" + primaryName + scopeName + bindingName + "]"
    }

}

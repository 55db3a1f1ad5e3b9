/*
 * Builds the root Koin scope at construction. A KoinScope for the shared rootQualifier is created
 * and its qualifier is added to scopes.
 */
package koin.registry

import koin.Koin
import qualifier.ScopeQualifier
import scope.KoinScope
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(_koin: Koin) {
    val rootScope: KoinScope
    val scopes = HashSet<ScopeQualifier>()

    init {
        val scopeSources = ConcurrentHashMap<String, KoinScope>()
        rootScope = KoinScope(rootQualifier, _koin)
        this.scopes.add(rootQualifier)
        scopeSources["_root_"] = rootScope
    }

    companion object {
        /**
         * Lives in the companion object, so every registry uses this same qualifier instance.
         */
        val rootQualifier = ScopeQualifier()
    }
}

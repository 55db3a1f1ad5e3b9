// Kinds 7 and 9 of ViewModelFactoryLambda: library internals under renamed types
// (app.common.ScopeOwner, app.content.ContentSource/ContentHolder) that the first commit doesn't
// hold and no public API replaces; no app code builds these kinds. Moved out verbatim; not compiled.
package app.bike

import app.common.ScopeOwner
import app.content.ContentHolder
import app.content.ContentSource

/**
 * Returns an object for kinds 7 and 9 and null for every other kind; an owner of the wrong type,
 * or null, makes the cast throw instead of returning null.
 */
fun libraryBranches(kind: Int, owner: Any?): Any? {
    when (kind) {
            // Kinds 7, 11 and 12 return the owner itself, checked only for type.
            7 -> return (owner as ScopeOwner)
            // Each call wraps the source in a new ContentHolder, so results are never shared
            // between calls.
            9 -> return ContentHolder(owner as ContentSource)
    }
    // Reached only by kinds without a branch above.
    return null
}

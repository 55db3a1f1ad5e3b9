/*
 * Runs the ProviderLambda branch chosen by _arity against its _context, casting the context to the
 * type that branch needs. One branch hooks a data source holder up to invalidation, one claims a
 * DataStore file for single use, and one returns a fragment's activity. Any other arity yields
 * null.
 */
@file:OptIn(KoinInternalApi::class)

package app.callbacks

import app.iot.IotFullMapFragment
import e3.CallbackRegistry
import e3.DataSourceHolder
import e3.InvalidationCallback
import i2.DataStoreFile

// ProviderLambda's branches that no app code constructs, moved here verbatim from
// ProviderLambda.invoke(): kind 7 (Paging's data-source invalidation callbacks) and kind 15
// (DataStore's single-instance file check) copy library internals, and kind 19 names an
// IotFullMapFragment that isn't there. They name internal or obfuscated members and missing
// classes, so this file stays out of the build (tools/left-out.txt).
private fun ProviderLambda.invokeLibraryBranch(): Any? = when (_arity) {
        // The callback is registered before invalidate is called.
        7 -> (_context as DataSourceHolder<*>).let {
            (it.registry.callbacks as CallbackRegistry).addCallback(InvalidationCallback(it, 1))
            (it.registry.callbacks as CallbackRegistry).invalidate()
            // This branch returns Unit; its only effects are the registered callback and the
            // invalidation.
            Unit
        }
        // Registers the absolute path, so a second DataStore on the same file fails with
        // IllegalStateException.
        15 -> (_context as DataStoreFile).let { dsFile ->
            val f = dsFile.file() as File
            // The absolute path is the key, so two relative paths naming the same file still
            // collide.
            val absolutePath = f.absolutePath
            // Check and add share one lock, so two concurrent callers cannot both pass the check.
            synchronized(DataStoreFile.Companion.lock) {
                check(!DataStoreFile.Companion.activeFiles.contains(absolutePath)) {
                    "There are multiple DataStores active for the same file: $f. You should " +
                        "either maintain your DataStore as a singleton or confirm that there is " +
                        "no two DataStore's active on the same file (by confirming that the scope" +
                        " is cancelled)."
                }
                // The claim is recorded under the same lock, and nothing in this branch removes it
                // again.
                DataStoreFile.Companion.activeFiles.add(absolutePath)
            }
            // The file is returned only after the claim has succeeded.
            return@let f
        }
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        19 -> (_context as IotFullMapFragment).requireActivity()
    else -> null
}

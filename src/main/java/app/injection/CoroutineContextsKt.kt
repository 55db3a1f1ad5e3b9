/*
 * Builds coroutine contexts for a ContextOwner and finds a binding frame in a coroutine's caller
 * chain. newCoroutineContext merges through mergeContexts, whose fold steps are ModuleDefinition
 * kinds 0 to 2.
 */
package app.injection

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

fun ContextOwner.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = scopeContext.mergeContexts(context, true)
    val defaultDispatcher = DispatcherProvider.defaultDispatcher
    // The default dispatcher is added only when the merged context is not that dispatcher itself
    // and holds no interceptor, so any interceptor already present is kept.
    return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null) {
        combined.plus(defaultDispatcher)
    } else combined
}

fun findCallerStackFrame(
    continuation: Continuation<*>,
    context: CoroutineContext,
    value: Any?
): AppBarBinding? {
    if (continuation !is CoroutineStackFrame) {
        return null
    }
    // The search runs only when the context carries a CoroutineTraceKey entry.
    if (context[CoroutineTraceKey.Key] == null) {
        return null
    }
    // Walks up the caller frames until a marker frame is reached
    var found: AppBarBinding? = null
    var frame: CoroutineStackFrame = continuation
    // The starting continuation is never tested as a binding; the walk ends at a TraceMarker, at a
    // frame with no caller, or at the first AppBarBinding.
    while (frame !is TraceMarker) {
        frame = frame.callerFrame ?: break
        if (frame is AppBarBinding) {
            found = frame
            break
        }
    }
    found?.attach(context, value)
    return found
}

fun CoroutineContext.mergeContexts(
    context: CoroutineContext,
    combineParents: Boolean
): CoroutineContext {
    val receiverFlag = fold<Any?>(false, ModuleDefinition(0)) as Boolean
    val contextFlag = context.fold<Any?>(false, ModuleDefinition(0)) as Boolean
    if (!receiverFlag && !contextFlag) {
        return plus(context)
    }
    var added = context
    // Folding from EmptyCoroutineContext rebuilds the receiver element by element, and plus lets
    // the argument's elements replace any with the same key.
    val folded = fold<Any?>(EmptyCoroutineContext, ModuleDefinition(1)) as CoroutineContext
    if (contextFlag) {
        added = added.fold<Any?>(EmptyCoroutineContext, ModuleDefinition(2)) as CoroutineContext
    }
    return folded.plus(added)
}

/*
 * Adapts one stored function to a collector: invoke casts the function to the shape the arity
 * selects, calls it with the argument or its array items, and emits the single result downstream.
 */
package flow

import app.cycling.detail.ResultPassThrough
import app.model.DetailUiState
import kotlinx.coroutines.flow.FlowCollector

// arity picks the transform shape: 0 takes the value itself, 1 takes three array items, else two array items.
@Suppress("UNCHECKED_CAST")
class ArgsSuspendLambda(
    private val arity: Int,
    private val function: Any,
) {
    suspend fun invoke(collector: FlowCollector<Any?>, argument: Any?) {
        when (arity) {
            0 -> collector.emit((function as suspend (Any?) -> Any?).invoke(argument))
            1 -> {
                val args = argument as Array<*>
                collector.emit((function as suspend (Any?, Any?, Any?) -> Any?).invoke(args[0], args[1], args[2]))
            }
            else -> {
                val args = argument as Array<*>
                // Any arity other than 0 or 1 lands here; mismatched types fail as
                // ClassCastException before anything is emitted.
                collector.emit((function as ResultPassThrough).invoke(args[0] as Unit, args[1] as DetailUiState<Any?>))
            }
        }
    }
}

/*
 * One collector serves several unrelated flows, with kind choosing how each value is handled:
 * keeping the first match, forwarding constraint changes, picking a folding feature, wrapping a
 * stored text value, or reconciling a bike list with a record view model. Block and target are
 * cast per kind, so constructor arguments must suit the chosen kind or emit throws
 * ClassCastException. Kinds 0 and 1 and one bike path write to shared state instead of emitting
 * into block.
 */
package flow

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import app.model.SuccessState
import app.repository.IotBikeFilterLambda
import app.autorecord.RecordViewModel
import errors.SafeCall
import keyvalue.ValueSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CancellationException
import kotlin.jvm.internal.Ref
import store.StoreKeys
import store.StoredText
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import tw.com.prinevia.bikonnect2.data.Bike

@Suppress("UNCHECKED_CAST")
class MultiCaseCollector(
    private val kind: Int,
    private val block: Any,
    private val target: Any,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Keeps the first value matching the predicate and stops the upstream flow.
                val predicate = block as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    val ref = target as Ref.ObjectRef<Any?>
                    ref.element = value
                    // Stops the upstream flow through the public cancellation; the match stays in ref.
                    throw CancellationException("Flow was aborted, no more elements needed")
                }
            }
            // Nothing is emitted; the listener receives each state for the WorkSpec held in
            // target.
            1 -> (block as OnConstraintsStateChangedListener).onConstraintsStateChanged(target as WorkSpec, value as ConstraintsState)
            2 -> {
                // Only the first non-null feature is checked, so a later FoldingFeature is dropped
                // when the first is another kind.
                val item = (value as WindowLayoutInfo).displayFeatures.firstOrNull { it != null }
                if (item is FoldingFeature) {
                    (block as FlowCollector<Any?>).emit(item)
                }
            }
            3 -> {
                val source = value as ValueSource
                val combined = source.get(StoreKeys.key) as String?
                (block as FlowCollector<Any?>).emit(StoredText(combined))
            }
            else -> {
                val bikeList = value as List<Bike>
                val viewModel = target as RecordViewModel
                val collector = block as FlowCollector<Any?>
                // While loading, an empty list falls back to the repository filter run through
                // SafeCall, whose result is emitted as-is.
                if (viewModel.loading) {
                    if (bikeList.isNotEmpty()) {
                        collector.emit(SuccessState(bikeList))
                    } else {
                        collector.emit(
                            SafeCall.call(IotBikeFilterLambda(viewModel.bikeRepository)),
                        )
                    }
                } else {
                    // recordList must already hold a value here, or !! throws.
                    val existing = viewModel.recordList.value!!
                    // Sizes must agree and every old bike needs a new one with the same id and
                    // default flag; old [A default] against new [A not default] emits instead.
                    if (existing.size == bikeList.size &&
                        existing.all { oldBike ->
                            bikeList.any { newBike ->
                                newBike.id == oldBike.id &&
                                    newBike.isDefault == oldBike.isDefault
                            }
                        }
                    ) {
                        // Same bikes as before; only refresh when a name changed.
                        if (!viewModel.recordList.value!!.map { it.name }.containsAll(bikeList.map { it.name })) {
                            viewModel.recordList.value = bikeList
                            viewModel.selectedBike.value = viewModel.findSelectedBike(bikeList)
                        }
                    } else {
                        collector.emit(SuccessState(bikeList))
                    }
                }
            }
        }
    }
}

/*
 * Adapts a MutableFlow into a collectable flow whose collect call wraps the downstream collector
 * in an ItemFetcher and forwards it to the source. The mode chosen at construction picks the
 * fetcher's second argument: 2 for mode 0, 3 for any other value.
 */
package app.cycling.detail;

import collectors.ItemFetcher;

import flow.CollectableFlow;
import flow.FlowCollector;
import flow.MutableFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CollectAdapter implements CollectableFlow {
    public final int mode;
    public final MutableFlow source;

    public CollectAdapter(MutableFlow source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0 -> {
                var fetch = new ItemFetcher(collector, 2);
                // Passing the suspended marker back up lets the caller resume later, and any other
                // result ends collection with Unit.
                return source.collect(fetch, continuation) == IntrinsicsKt
                    .getCOROUTINE_SUSPENDED()
                        ? IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        : Unit.INSTANCE;
            }
            default -> {
                var fetch = new ItemFetcher(collector, 3);
                var result = source.collect(fetch, continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
        }
        return Unit.INSTANCE;
    }
}

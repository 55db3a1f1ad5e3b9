/*
 * A Kotlin Function0 that resets one view model error state to ErrorState(null, 7) when invoked:
 * index 0 targets errorState, and any other index targets secondaryErrorState.
 */
package app.bike.viewmodel;

import app.model.ErrorState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    public final BikeConnectViewModel viewModel;
    public final int index;

    public ResetAction(BikeConnectViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        BikeConnectViewModel viewModel = this.viewModel;
        switch (index) {
            case 0:
                viewModel.errorState.setValue(new ErrorState(null, 7));
                break;
            default:
                viewModel.secondaryErrorState.setValue(new ErrorState(null, 7));
                break;
        }
        // Returns Unit because Kotlin callers of a Function0 expect a value back.
        return Unit.INSTANCE;
    }
}

/*
 * Lazy factory for the bike-selection screen that builds a new object on each invoke, chosen by
 * the kind code fixed at construction. Kind 0 yields a loading popup tied to the activity. Every
 * other kind yields a BikeListAdapter bound to the activity's view model, so getViewModel must be
 * usable by the time invoke runs.
 */
package app.bike;

import kotlin.jvm.functions.Function0;

import tw.com.prinevia.bikonnect2.ui.bike.selectbike.SelectBikeActivity;
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow;

public final class SelectBikeProvider implements Function0 {
    public final int kind;
    public final SelectBikeActivity activity;

    public SelectBikeProvider(SelectBikeActivity selectBikeActivity, int kind) {
        this.kind = kind;
        this.activity = selectBikeActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        SelectBikeActivity selectBikeActivity = this.activity;
        switch (kind) {
            case 0: {
                int defaultCode = SelectBikeActivity.DEFAULT_CODE;
                return new LoadingPopupWindow(selectBikeActivity);
            }
            default: {
                int defaultCode = SelectBikeActivity.DEFAULT_CODE;
                return new BikeListAdapter(selectBikeActivity.getViewModel());
            }
        }
    }
}

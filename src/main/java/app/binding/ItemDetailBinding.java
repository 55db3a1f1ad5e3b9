package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.Dashboard;
import ride.ui.DashboardViewModel;

public abstract class ItemDetailBinding extends ViewDataBinding {
    public static final int NONE;
    public final TextView labelText;
    public final TextView valueText;
    /**
     * Neither view model is set by the constructor; both stay null until assigned.
     */
    public DashboardViewModel itemViewModel;
    public Dashboard detailViewModel;

    static {
        NONE = 0;
    }

    public ItemDetailBinding(DataBindingComponent beanComponent, View root_,
                                TextView labelText,
                                TextView valueText) {
        super(beanComponent, root_, 0);
        this.labelText = labelText;
        this.valueText = valueText;
    }

    /** Sets the tile setting view model and rebinds the row (no getter: the adapter's line passes its own). */
    public void setViewModel(DashboardViewModel viewModel) {
        itemViewModel = viewModel;
        invalidateAll();
    }

    /** Sets the row's dashboard and rebinds the row. */
    public void setDashboard(Dashboard dashboard) {
        detailViewModel = dashboard;
        invalidateAll();
    }
}

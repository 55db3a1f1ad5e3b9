package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.Dashboard;
import ride.ui.DashboardSettingViewModel;

/**
 * Base for a row with an icon and a title. mPresenter and mListener are plain public fields with
 * no setter or change tracking here.
 */
public abstract class ActionRowBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    public Dashboard mPresenter;

    public DashboardSettingViewModel mListener;

    public final AppCompatImageView iconView;

    public final TextView titleView;

    /**
     * The component comes last here, after root, title and icon.
     */
    public ActionRowBinding(View _root
        , android.widget.TextView title
        , androidx.appcompat.widget.AppCompatImageView icon
        , DataBindingComponent _bindingComponent
    ) {
        super(_bindingComponent, _root, 0);
        this.iconView = icon;
        this.titleView = title;
    }
    /** The dashboard setting view model, under the name the row binding reads. */
    public DashboardSettingViewModel getViewModel() { return mListener; }

    /** Sets the dashboard setting view model and rebinds the row. */
    public void setViewModel(DashboardSettingViewModel viewModel) {
        mListener = viewModel;
        invalidateAll();
    }

    /** The row's dashboard. */
    public Dashboard getDashboard() { return mPresenter; }

    /** Sets the row's dashboard and rebinds the row (its title and click). */
    public void setDashboard(Dashboard dashboard) {
        mPresenter = dashboard;
        invalidateAll();
    }
}

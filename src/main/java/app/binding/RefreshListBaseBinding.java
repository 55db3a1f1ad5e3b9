/*
 * Abstract base for a pull-to-refresh list screen. It holds the list, the refresh layout, a title
 * text, two images and an action button, plus a RecordViewModel and a refreshing flag. inflate
 * builds it from fragment_auto_record through DataBindingUtil. Two observable local fields are
 * registered. The getters return the same fields under other names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.autorecord.RecordViewModel;
import com.litzmo.smartz.R;

public abstract class RefreshListBaseBinding extends ViewDataBinding {
    public static final int NO_INCLUDES;
    public final Button actionBtn;
    public final AppCompatImageView floatView;
    public final TextView greetingTxt;
    public final AppCompatImageView imageView12;
    public final RecyclerView recyclerBikeView;
    /**
     * Only getRefreshing reads it. Nothing here writes it, so setRefreshing is left to subclasses.
     */
    public boolean recyclerViewEnable;
    public RecordViewModel recyclerViewModel;
    public final SwipeRefreshLayout refreshLayout;

    static {
        NO_INCLUDES = 0;
    }

    public RefreshListBaseBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerBikeView, TextView greetingTxt, AppCompatImageView floatView, AppCompatImageView imageView12, SwipeRefreshLayout refreshLayout, Button actionBtn) {
        super(bindingComponent, root, 2);
        this.recyclerBikeView = recyclerBikeView;
        this.greetingTxt = greetingTxt;
        this.floatView = floatView;
        this.imageView12 = imageView12;
        this.refreshLayout = refreshLayout;
        this.actionBtn = actionBtn;
    }

    public abstract void setRefreshing(boolean refreshing);
    /** Inflates fragment_auto_record, the layout this base serves (BikeSettingsBinding). */
    public static RefreshListBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic return type is inferred, so a binding for this layout that is not this type
        // throws ClassCastException. attachToParent true adds the root to parent.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_auto_record, parent, attachToParent);
    }

    public void setViewModel(RecordViewModel viewModel) {
        // Only stored: no dirty bit is set and no rebind is requested here.
        this.recyclerViewModel = viewModel;
    }

    // The views under the names the auto-record screen gives them.
    public SwipeRefreshLayout getSwipeRefresh() { return refreshLayout; }

    public RecyclerView getRecyclerView() { return recyclerBikeView; }

    // The other views and the bound values under the names the list's binding (BikeSettingsBinding) gives them.
    public TextView getTitleText() { return greetingTxt; }

    public AppCompatImageView getIconOne() { return floatView; }

    public AppCompatImageView getIconTwo() { return imageView12; }

    public Button getActionButton() { return actionBtn; }

    public RecordViewModel getViewModel() { return recyclerViewModel; }

    /**
     * Returns the stored flag, which is false until something assigns it.
     */
    public boolean getRefreshing() { return recyclerViewEnable; }
}

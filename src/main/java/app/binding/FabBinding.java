package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.iot.IotSwitchViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabBinding extends ViewDataBinding {
    /**
     * Always 0, set once in the static block below.
     */
    public static final int drawableTintListFab;

    /**
     * viewModel and label are plain mutable fields. With zero observable slots, assigning them
     * does not by itself trigger a rebind.
     */
    public IotSwitchViewModel viewModel;

    public String label;

    public final TextView title;
    public final FloatingActionButton fab;
    public final TextView description;
    public final TextView value;
    public final TextView status;

    static {
        drawableTintListFab = 0;
    }

    /**
     * The fab, the caption and the two variables under the names MapBindingImpl reads; the full-map
     * fragment sets mViewModel.
     */
    public final FloatingActionButton actionFab;
    public final TextView captionText;
    public IotSwitchViewModel mViewModel;
    public String mLabelText;

    /** The bike battery value, under the name the full-map observer reads. */
    public TextView getTitleText() {
        return title;
    }

    /** The IoT battery value, under the name the full-map observer reads. */
    public TextView getSubtitleText() {
        return description;
    }

    /** The position value, under the name the full-map observer reads. */
    public TextView getValueText() {
        return value;
    }

    public FabBinding(
        DataBindingComponent component,
        View view,
        TextView title,
        FloatingActionButton fab,
        TextView description,
        TextView value,
        TextView status
    ) {
        super(component, view, 0);

        this.title = title;
        this.fab = fab;
        this.description = description;
        this.value = value;
        this.status = status;
        this.actionFab = fab;
        this.captionText = status;
    }
}

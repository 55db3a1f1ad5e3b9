package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.weltetor.IotVersionViewModel;

/**
 * Holds a toolbar, title, subtitle and status texts and an action button, plus an
 * IotVersionViewModel that setActionViewModel stores before calling invalidateAll.
 */
public abstract class ToolbarActionBinding2 extends ViewDataBinding {
    public final Button actionButton;
    public final TextView statusText;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView subtitleText;
    public IotVersionViewModel mActionViewModel;

    public IotVersionViewModel getActionViewModel() {
        // Null until setActionViewModel is called.
        return mActionViewModel;
    }

    /** Stores the view model the layout reads and rebinds every view from it. */
    public void setActionViewModel(IotVersionViewModel actionViewModel) {
        this.mActionViewModel = actionViewModel;
        invalidateAll();
    }

    public ToolbarActionBinding2(DataBindingComponent _bindingComponent, View root_,
                                    Toolbar appBarLayout,
                                    TextView actionText,
                                    Button assignButton,
                                    TextView operatorText,
                                    TextView setText) {
        // The 4 reserves four observed local fields; this class registers none itself.
        super(_bindingComponent, root_, 4);
        // Arguments map by position: appBarLayout goes to toolbar, actionText to titleText,
        // assignButton to actionButton, operatorText to subtitleText and setText to statusText.
        this.toolbar = appBarLayout;
        this.titleText = actionText;
        this.actionButton = assignButton;
        this.subtitleText = operatorText;
        this.statusText = setText;
    }
}

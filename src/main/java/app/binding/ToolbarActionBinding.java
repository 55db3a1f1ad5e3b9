/*
 * Holds a toolbar, three TextViews and an action button, plus a view model field the constructor
 * leaves null. The 4 given to ViewDataBinding reserves four observed local field slots for a
 * concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lordelia.LordeLiaViewModel;

public abstract class ToolbarActionBinding extends ViewDataBinding {

    public final Button actionButton;

    public final TextView footerView;

    public final Toolbar toolbar;

    public final TextView subtitleView;

    public final TextView titleView;

    public LordeLiaViewModel viewModel;

    /**
     * TextViews bind by position as title, subtitle and footer, with the button between title and
     * subtitle.
     */
    public ToolbarActionBinding(DataBindingComponent component, View view, Toolbar toolbar, TextView textView, Button button, TextView textView2, TextView textView3) {
        super(component, view, 4);
        this.toolbar = toolbar;
        this.titleView = textView;
        this.actionButton = button;
        this.subtitleView = textView2;
        this.footerView = textView3;
    }
}

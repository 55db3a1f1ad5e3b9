/*
 * Holds the action button and title view of a layout binding. Passing 0 to the superclass means no
 * observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView titleView;

    public ButtonTextBinding(DataBindingComponent bindingComponent, View root,
                                Button actionButton, TextView titleView) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.titleView = titleView;
    }
}

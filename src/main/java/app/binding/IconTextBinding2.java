/*
 * Holds an icon and a label for a layout binding with no tracked observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding2 extends ViewDataBinding {
    public final AppCompatImageView actionButton;
    public final TextView titleView;

    public IconTextBinding2(View root, TextView label,
                               AppCompatImageView icon, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        // The parameter order differs from the fields: icon becomes actionButton and label becomes
        // titleView.
        this.actionButton = icon;
        this.titleView = label;

    }
}

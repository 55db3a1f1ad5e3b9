/*
 * Holds a label, an icon and a ConstraintLayout for a layout binding with no tracked observable
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBinding extends ViewDataBinding {
    public final TextView label;
    public final AppCompatImageView icon;
    /**
     * Holds the rootLayout argument, which can be a different view from the root View given to the
     * superclass.
     */
    public final ConstraintLayout root;
    public Integer cachedValue;


    public ConstraintBinding(View root, TextView label,
                                AppCompatImageView icon, ConstraintLayout rootLayout, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.label = label;
        this.icon = icon;
        this.root = rootLayout;

    }
}

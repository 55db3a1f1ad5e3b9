/*
 * Holds the title text, icon and root layout of a list header layout, set once in the constructor,
 * and observes no fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListHeaderBinding extends ViewDataBinding {

    public final AppCompatImageView iconView;

    public final ConstraintLayout rootLayout;

    public final TextView titleView;

    /**
     * Unlike the other bindings here, the DataBindingComponent comes last, after the root view and
     * the three views.
     */
    public ListHeaderBinding(View view, TextView textView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, DataBindingComponent component) {
        super(component, view, 0);
        this.titleView = textView;
        this.iconView = appCompatImageView;
        this.rootLayout = constraintLayout;
    }
}

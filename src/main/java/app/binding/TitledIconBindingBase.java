/*
 * Holds an icon and a title text in final fields. Unlike the other bases, its constructor takes
 * the root first and the binding component last, then reorders them for the superclass call.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitledIconBindingBase extends ViewDataBinding {

    public final AppCompatImageView iconView;

    public final TextView titleView;

    public static final int defaultId = 0;

    public TitledIconBindingBase(View _root
        , android.widget.TextView title
        , androidx.appcompat.widget.AppCompatImageView icon
        , DataBindingComponent _bindingComponent
    ) {
        super(_bindingComponent, _root, 0);
        this.iconView = icon;
        this.titleView = title;
    }
}

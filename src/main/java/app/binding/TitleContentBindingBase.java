/*
 * Base binding that stores two text views for subclasses, putting the first argument in titleView
 * and the second in contentView, and declares no observable fields.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleContentBindingBase extends ViewDataBinding
{
    public TitleContentBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View view, TextView textview, TextView textview1)
    {
        super(bindingComponent, view, 0);
        titleView = textview;
        contentView = textview1;
    }

    public final TextView contentView;
    public final TextView titleView;
}

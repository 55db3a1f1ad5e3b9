/*
 * Base binding that stores a title and a subtitle text view in the order given and declares no
 * observable fields for ViewDataBinding.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBinding extends ViewDataBinding
{
    public TitleSubtitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, TextView textview, TextView textview1)
    {
        super(bindingComponent, view, 0);
        titleView = textview;
        subtitleView = textview1;
    }

    public final TextView titleView;
    public final TextView subtitleView;
}

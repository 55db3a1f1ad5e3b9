package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the title and value text views of a two-text row layout; the constructor stores them in
 * argument order and reserves no observed fields.
 */
public abstract class InfoItemBinding extends ViewDataBinding {
    public static final int NONE;
    public final TextView titleText;
    public final TextView valueText;

    static {
        NONE = 0;
    }

    public InfoItemBinding(DataBindingComponent beanComponent, View root_, TextView titleText, TextView valueText) {
        super(beanComponent, root_, 0);
        this.titleText = titleText;
        this.valueText = valueText;
    }

}

/*
 * Wraps a single title TextView. It offers a static inflate that goes through DataBindingUtil, so
 * the result is whatever binding the library maps to the item_bike_info_title layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

    public static final int NONE = 0;

    public final TextView titleView;


    public TitleBinding(DataBindingComponent component, View view, TextView textView) {
        super(component, view, 0);
        this.titleView = textView;
    }

    /** Inflates item_bike_info_title (the layout this binding serves). */
    public static TitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflated root is added to parent; with false, parent only
        // supplies layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.litzmo.smartz.R.layout.item_bike_info_title, parent, attachToParent);
    }
}

/*
 * Keeps two TextView references for a title and subtitle layout and registers no observable fields
 * with ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding {

    public static final int NONE = 0;

    public final TextView subtitleView;

    public final TextView titleView;

    /**
     * The first TextView becomes titleView and the second subtitleView, the reverse of field
     * declaration order.
     */
    public DualTextBinding(DataBindingComponent component, View view, TextView textView, TextView textView2) {
        super(component, view, 0);
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}

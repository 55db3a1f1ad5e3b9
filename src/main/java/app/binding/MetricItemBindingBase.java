/*
 * Holds the container and the title, unit and value text views of a metric item in final fields
 * for MetricItemBinding and its callers. It passes zero observed fields to the superclass, so it
 * keeps views only and no observed state.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MetricItemBindingBase extends ViewDataBinding {

    public final ConstraintLayout layout;

    public final TextView titleView;

    public final TextView unitView;

    public final TextView valueView;

    public static final int defaultId = 0;

    public MetricItemBindingBase(DataBindingComponent _bindingComponent, View _root
        , androidx.constraintlayout.widget.ConstraintLayout containerView
        , android.widget.TextView titleText
        , android.widget.TextView unitText
        , android.widget.TextView valueText
    ) {
        super(_bindingComponent, _root, 0);
        this.layout = containerView;
        this.titleView = titleText;
        this.unitView = unitText;
        this.valueView = valueText;
    }
}

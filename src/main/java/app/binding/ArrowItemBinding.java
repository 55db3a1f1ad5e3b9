package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ArrowItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView dataText;

    /**
     * The titleText and dataText arguments keep their names as fields and are never replaced.
     */
    public ArrowItemBinding(DataBindingComponent beanComponent, View root_, TextView titleText, TextView dataText) {
        super(beanComponent, root_, 0);
        this.titleText = titleText;
        this.dataText = dataText;
    }

}

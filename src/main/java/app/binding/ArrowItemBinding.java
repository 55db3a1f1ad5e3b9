package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ArrowItemBinding extends ViewDataBinding {
    public final TextView dataText;
    public final TextView titleText;

    /**
     * The dataText and titleText arguments keep their names as fields and are never replaced.
     */
    public ArrowItemBinding(DataBindingComponent beanComponent, View root_, TextView dataText, TextView titleText) {
        super(beanComponent, root_, 0);
        this.dataText = dataText;
        this.titleText = titleText;
    }

}

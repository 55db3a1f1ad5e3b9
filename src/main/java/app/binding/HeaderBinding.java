package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the single text view of a header layout, which is passed as titleText and stored as
 * headerText; no fields are observed.
 */
public abstract class HeaderBinding extends ViewDataBinding {
    public static final int NONE;
    public final TextView headerText;

    static {
        NONE = 0;
    }

    public HeaderBinding(DataBindingComponent beanComponent, View root_, TextView titleText) {
        super(beanComponent, root_, 0);
        this.headerText = titleText;
    }

}

package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class InfoItemBinding extends m_2 {
    public static final int NONE;
    public final TextView titleText;
    public final TextView valueText;

    static {
        NONE = 0;
    }

    /**
     * Both views are final and set once here; InfoItemBindingImpl supplies the dirty-flag methods.
     */
    public InfoItemBinding(d_2 beanComponent, View root_, TextView titleText, TextView valueText) {
        super(0, root_, beanComponent);
        this.titleText = titleText;
        this.valueText = valueText;
    }

}

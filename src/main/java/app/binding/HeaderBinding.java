package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class HeaderBinding extends m_2 {
    public static final int NONE;
    public final TextView headerText;

    static {
        NONE = 0;
    }

    /**
     * The titleText argument is stored as headerText, the only view this binding holds.
     */
    public HeaderBinding(d_2 beanComponent, View root_, TextView titleText) {
        super(0, root_, beanComponent);
        this.headerText = titleText;
    }

}

package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class ArrowItemBinding extends m_2 {
    public final TextView titleText;
    public final TextView dataText;

    /**
     * The titleText and dataText arguments keep their names as fields and are never replaced.
     */
    public ArrowItemBinding(d_2 beanComponent, View root_, TextView titleText, TextView dataText) {
        super(0, root_, beanComponent);
        this.titleText = titleText;
        this.dataText = dataText;
    }

}

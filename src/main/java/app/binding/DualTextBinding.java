package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class DualTextBinding extends m_2 {

    public static final int NONE = 0;

    public final TextView subtitleView;

    public final TextView titleView;

    /**
     * The first TextView is the title and the second the subtitle, reversed from field order.
     */
    public DualTextBinding(d_2 component, View view, TextView textView, TextView textView2) {
        super(0, view, component);
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}

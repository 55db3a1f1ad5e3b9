package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class TitleBinding extends m_2 {

    public static final int NONE = 0;

    public final TextView titleView;


    /**
     * Holds a single TextView, fixed at construction and never reassigned.
     */
    public TitleBinding(d_2 component, View view, TextView textView) {
        super(0, view, component);
        this.titleView = textView;
    }
}

package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

/**
 * Base exposing an action button and a title view. Both fields are final and set only in the
 * constructor.
 */
public abstract class ButtonTextBinding extends m_2 {
    public final Button actionButton;
    public final TextView titleView;

    public ButtonTextBinding(d_2 bindingComponent, View root,
                                Button actionButton, TextView titleView) {
        super(0, root, bindingComponent);
        this.actionButton = actionButton;
        this.titleView = titleView;
    }
}

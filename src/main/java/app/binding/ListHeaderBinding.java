package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class ListHeaderBinding extends m_2 {

    public final AppCompatImageView iconView;

    public final ConstraintLayout rootLayout;

    public final TextView titleView;

    /**
     * Unlike the other bindings, the component comes last, after the TextView, icon and root
     * layout in that order.
     */
    public ListHeaderBinding(View view, TextView textView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, d_2 component) {
        super(0, view, component);
        this.titleView = textView;
        this.iconView = appCompatImageView;
        this.rootLayout = constraintLayout;
    }
}

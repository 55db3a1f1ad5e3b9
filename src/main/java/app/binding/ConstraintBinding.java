package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class ConstraintBinding extends m_2 {
    public final TextView label;
    public final AppCompatImageView icon;
    /**
     * Holds rootLayout, not the root View given to super. Inside the constructor the parameter
     * named root hides this field.
     */
    public final ConstraintLayout root;
    /**
     * Null until set.
     */
    public Integer cachedTitleTextColorCurrent;


    public ConstraintBinding(View root, TextView label,
                                AppCompatImageView icon, ConstraintLayout rootLayout, d_2 bindingComponent) {
        super(0, root, bindingComponent);
        this.label = label;
        this.icon = icon;
        this.root = rootLayout;

    }
}

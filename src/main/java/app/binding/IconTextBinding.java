package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class IconTextBinding extends m_2 {
    public static final int DEFAULT_VALUE;

    static {
        // DEFAULT_VALUE is always 0 and is assigned nowhere else.
        DEFAULT_VALUE = 0;
    }

    public IconTextBinding(View root, TextView labelView, AppCompatImageView iconView, d_2 component) {
        // Passes 0 as the first superclass argument. Both views are stored as given.
        super(0, root, component);
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public final AppCompatImageView iconView;
    public final TextView labelView;
}

package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class IconTextBinding2 extends m_2 {
    public final AppCompatImageView icon;
    public final TextView label;

    /**
     * Takes label before icon, the reverse of the field order, so callers must pass them in this
     * order.
     */
    public IconTextBinding2(View root, TextView label,
                               AppCompatImageView icon, d_2 bindingComponent) {
        super(0, root, bindingComponent);
        this.icon = icon;
        this.label = label;

    }
}

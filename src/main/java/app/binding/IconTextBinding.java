/*
 * Gives subclasses a label text view and an icon image view, and the constructor fixes both.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public IconTextBinding(View root, TextView labelView, AppCompatImageView iconView, DataBindingComponent component) {
        super(component, root, 0);
        this.iconView = iconView;
        this.labelView = labelView;
    }

    /**
     * These final fields are declared after the constructor, but Java still requires the
     * constructor to assign them.
     */
    public final AppCompatImageView iconView;
    public final TextView labelView;
}

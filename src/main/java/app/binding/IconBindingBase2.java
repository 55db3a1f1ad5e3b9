package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps one AppCompatImageView of its layout in a final field and registers no observed fields,
 * passing zero to the superclass. Subclasses supply all binding logic.
 */
public abstract class IconBindingBase2 extends ViewDataBinding {

    public final AppCompatImageView iconView;

    public static final int defaultId = 0;

    public IconBindingBase2(DataBindingComponent _bindingComponent, View _root
        , androidx.appcompat.widget.AppCompatImageView icon
    ) {
        super(_bindingComponent, _root, 0);
        this.iconView = icon;
    }
}

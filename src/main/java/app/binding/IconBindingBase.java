/*
 * Keeps one AppCompatImageView of its layout in a final field and passes zero observed fields to
 * the superclass. The binding logic lives in subclasses such as NoRecordBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconBindingBase extends ViewDataBinding {

    public final AppCompatImageView iconView;

    public static final int defaultId = 0;

    public IconBindingBase(DataBindingComponent _bindingComponent, View _root
        , androidx.appcompat.widget.AppCompatImageView icon
    ) {
        super(_bindingComponent, _root, 0);
        this.iconView = icon;
    }
}

/*
 * Holds a button, an icon, a label and a ViewPager for a paged layout, all passed once to the
 * constructor. It declares no observable fields and no binding variables, so the base class has
 * nothing to rebind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class PagerBinding extends ViewDataBinding {

    public final Button actionButton;

    public final ImageView iconView;

    public final TextView labelView;

    public final ViewPager pager;

    public PagerBinding(DataBindingComponent component, View view, Button button, ImageView imageView, TextView textView, ViewPager viewPager) {
        super(component, view, 0);
        this.actionButton = button;
        this.iconView = imageView;
        this.labelView = textView;
        this.pager = viewPager;
    }
}

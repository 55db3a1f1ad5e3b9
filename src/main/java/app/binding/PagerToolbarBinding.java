/*
 * Holds a ViewPager2 and a Toolbar in final fields for ViewPagerToolbarBinding, which fills them
 * from its mapped views. It passes zero observed fields to the superclass.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerToolbarBinding extends ViewDataBinding {

    public final ViewPager2 pager;

    public final Toolbar toolbar;

    public PagerToolbarBinding(DataBindingComponent _bindingComponent, View _root
        , androidx.viewpager2.widget.ViewPager2 pager
        , Toolbar toolBar
    ) {
        super(_bindingComponent, _root, 0);
        this.pager = pager;
        this.toolbar = toolBar;
    }
}

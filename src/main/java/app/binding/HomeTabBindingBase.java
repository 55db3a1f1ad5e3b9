package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tw.com.prinevia.bikonnect2.utils.view.HomeTabView;

/**
 * Base holding one HomeTabView and no bindable variables.
 */
public abstract class HomeTabBindingBase extends ViewDataBinding {

    public final HomeTabView tabView;

    public HomeTabBindingBase(DataBindingComponent _bindingComponent, View _root
        , tw.com.prinevia.bikonnect2.utils.view.HomeTabView tabView
    ) {
        super(0, _root, _bindingComponent);
        this.tabView = tabView;
    }
}

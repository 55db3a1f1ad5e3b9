/*
 * Holds the single HomeTabView of a home tab layout in a final field for subclasses and callers.
 * It declares no variables and, as the zero passed to the superclass shows, observes no fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tw.com.prinevia.bikonnect2.utils.view.HomeTabView;

public abstract class HomeTabBindingBase extends ViewDataBinding {

    public final HomeTabView tabView;

    public HomeTabBindingBase(DataBindingComponent _bindingComponent, View _root
        , tw.com.prinevia.bikonnect2.utils.view.HomeTabView tabView
    ) {
        super(_bindingComponent, _root, 0);
        this.tabView = tabView;
    }
}

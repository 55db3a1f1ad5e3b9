/*
 * Base binding for a layout whose only bound view is a FrameLayout that holds a fragment. It
 * stores that view and declares no observable fields.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentContainerBinding extends ViewDataBinding
{
    public final FrameLayout fragmentContainer;

    public FragmentContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, FrameLayout fragmentContainer)
    {
        super(bindingComponent, view, 0);
        this.fragmentContainer = fragmentContainer;
    }
}

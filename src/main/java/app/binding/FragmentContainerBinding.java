package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the single FrameLayout view; subclasses add the dirty-flag handling.
 */
public abstract class FragmentContainerBinding extends ViewDataBinding
{
    public final FrameLayout fragmentContainer;

    public FragmentContainerBinding(androidx.databinding.d_2 bindingComponent, View view, FrameLayout fragmentContainer)
    {
        super(0, view, bindingComponent);
        this.fragmentContainer = fragmentContainer;
    }
}

package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View-binding base without bound views.
 */
public abstract class PlaceholderBinding3 extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * bindingComponent is typed Object here, not DataBindingComponent, and goes to the base unchanged.
     */
    public PlaceholderBinding3(Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

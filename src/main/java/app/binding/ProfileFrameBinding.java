/*
 * Abstract base that holds a FrameLayout and an included avatar row binding. It registers one
 * observable local field, which HomeProfileBinding watches as field 0 for the include.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileFrameBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final AvatarRowBindingBase profileInclude;

    public ProfileFrameBinding(DataBindingComponent bindingComponent, View root, FrameLayout container, AvatarRowBindingBase profileInclude) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.profileInclude = profileInclude;
    }
}

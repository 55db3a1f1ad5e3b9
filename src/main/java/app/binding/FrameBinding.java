/*
 * Holds a single FrameLayout for a layout binding. The 0 passed up means no observable fields are
 * tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
    public final FrameLayout frame;

    public FrameBinding(DataBindingComponent bindingComponent, View root,
                           FrameLayout frame) {
        super(bindingComponent, root, 0);
        this.frame = frame;
    }
}

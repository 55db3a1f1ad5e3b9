/*
 * Holds the error text view for a layout binding with no tracked observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorBaseBinding extends ViewDataBinding {
    /**
     * It is assigned in the static block, so it is not a compile-time constant and is not inlined
     * into callers.
     */
    public static final int DEFAULT_VALUE;
    public final TextView errorIcon;

    static {
        DEFAULT_VALUE = 0;
    }

    public ErrorBaseBinding(DataBindingComponent bindingComponent, View root,
                               TextView errorIcon) {
        super(bindingComponent, root, 0);
        this.errorIcon = errorIcon;
    }
}

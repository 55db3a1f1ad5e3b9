/*
 * Abstract data-binding base that holds one Button from its layout and registers no observable
 * local fields, because the count passed up is 0.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {
    public final Button actionButton;

    public ButtonBaseBinding(DataBindingComponent bindingComponent, View root, Button actionButton) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
    }
}

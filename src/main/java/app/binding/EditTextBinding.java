/*
 * Abstract data-binding holder for a layout whose only bound view is an edit field; the
 * constructor stores that field and reserves no observable-field slots.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class EditTextBinding extends ViewDataBinding {
    public EditTextBinding(
        DataBindingComponent bindingComponent,
        View rootView,
        AppCompatEditText fieldInput
    ) {
        super(bindingComponent, rootView, 0);

        this.fieldInput = fieldInput;
    }

    public final AppCompatEditText fieldInput;
}

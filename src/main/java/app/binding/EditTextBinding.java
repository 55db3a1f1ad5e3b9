package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;

/**
 * Exposes one input field and reserves no observable slots.
 */
public abstract class EditTextBinding extends ViewDataBinding {
    public EditTextBinding(
        d_2 bindingComponent,
        View rootView,
        AppCompatEditText fieldInput
    ) {
        // Zero slots, so nothing here rebinds on its own.
        super(0, rootView, bindingComponent);

        this.fieldInput = fieldInput;
    }

    public final AppCompatEditText fieldInput;
}

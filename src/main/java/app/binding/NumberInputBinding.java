/*
 * Keeps two NumberPicker references for a number input layout and observes no fields.
 */
package app.binding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NumberInputBinding extends ViewDataBinding {

    public final NumberPicker floatNumberPicker;

    public final NumberPicker intNumberPicker;

    /**
     * The first NumberPicker argument is stored as intNumberPicker and the second as
     * floatNumberPicker, whatever order the caller maps them in.
     */
    public NumberInputBinding(DataBindingComponent component, View view, NumberPicker numberPicker, NumberPicker numberPicker2) {
        super(component, view, 0);
        this.intNumberPicker = numberPicker;
        this.floatNumberPicker = numberPicker2;
    }
}

package app.binding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a single NumberPicker, passed as pickerView and stored as valuePicker, with no observed
 * fields.
 */
public abstract class PickerBinding extends ViewDataBinding {
    public final NumberPicker valuePicker;

    public PickerBinding(DataBindingComponent beanComponent, View root_, NumberPicker pickerView) {
        super(beanComponent, root_, 0);
        this.valuePicker = pickerView;
    }
}

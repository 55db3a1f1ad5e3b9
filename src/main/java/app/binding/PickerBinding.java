package app.binding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class PickerBinding extends m_2 {
    public final NumberPicker valuePicker;

    /**
     * The pickerView argument is stored as valuePicker and never replaced.
     */
    public PickerBinding(d_2 beanComponent, View root_, NumberPicker pickerView) {
        super(0, root_, beanComponent);
        this.valuePicker = pickerView;
    }
}

package app.binding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class NumberInputBinding extends m_2 {

    public final NumberPicker floatNumberPicker;

    public final NumberPicker intNumberPicker;

    /**
     * The first picker becomes intNumberPicker and the second floatNumberPicker, which is the
     * reverse of field order.
     */
    public NumberInputBinding(d_2 component, View view, NumberPicker numberPicker, NumberPicker numberPicker2) {
        super(0, view, component);
        this.intNumberPicker = numberPicker;
        this.floatNumberPicker = numberPicker2;
    }
}
